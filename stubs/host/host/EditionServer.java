// Stand-in for the edition server: Apache MINA SSHD serving a folder over SFTP on loopback.
package host;

import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;

import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;

public class EditionServer {
	/** Port 0 takes any free port; getPort() tells which. Any user logs in with the password. */
	public static SshServer start(Path folder, int port, String password) throws IOException {
		SshServer server = SshServer.setUpDefaultServer();
		server.setHost("127.0.0.1");
		server.setPort(port);
		server.setKeyPairProvider(new SimpleGeneratorHostKeyProvider(Paths.get(System.getProperty("java.io.tmpdir"), "edition-server-hostkey.ser")));
		server.setPasswordAuthenticator((user, pw, session) -> password.equals(pw));
		server.setSubsystemFactories(Collections.singletonList(new SftpSubsystemFactory()));
		server.setFileSystemFactory(new VirtualFileSystemFactory(folder.toAbsolutePath()));
		server.start();
		return server;
	}

	/** Arguments: folder, port, password. */
	public static void main(String[] args) throws Exception {
		SshServer server = start(Paths.get(args[0]), Integer.parseInt(args[1]), args[2]);
		System.out.println("Edition server on 127.0.0.1:" + server.getPort() + " serving " + args[0]);
		Thread.currentThread().join();
	}
}
