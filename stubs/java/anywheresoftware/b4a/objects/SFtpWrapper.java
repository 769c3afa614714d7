// Stand-in for the B4A SFtp library's SFtp object, on JSch.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;
import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.Session;
import com.jcraft.jsch.UserInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SFtpWrapper {
	private State state;

	/** Each Initialize starts a fresh connection; the host and port come from sftp.host and sftp.port. */
	public void Initialize(BA ba, String eventName, String user, String password, String host, int port) {
		// The host argument is never used, unlike B4A's SFtp, which connects to the host it is
		// given.
		state = new State(ba, eventName, user, password, System.getProperty("sftp.host", "localhost"), Integer.getInteger("sftp.port", port));
	}

	public void SetKnownHostsStore(String dir, String file) {
		state.knownHosts = new File(dir, file);
	}

	public void SetPromptResult(boolean result) {
		state.promptResult = result;
	}

	public void List(BA ba, final String remotePath) {
		state.queue(ba, "_ListCompleted", new Object[] {remotePath, false, new SFTPFileWrapper[0], new SFTPFileWrapper[0]}, st -> {
			ArrayList<SFTPFileWrapper> folders = new ArrayList<SFTPFileWrapper>(), files = new ArrayList<SFTPFileWrapper>();
			for (ChannelSftp.LsEntry e : st.channel().ls(remotePath))
				if (!e.getAttrs().isDir())
					files.add(new SFTPFileWrapper(e.getFilename(), e.getAttrs().getSize()));
				else if (!e.getFilename().equals(".") && !e.getFilename().equals(".."))
					folders.add(new SFTPFileWrapper(e.getFilename(), e.getAttrs().getSize()));
			return new Object[] {remotePath, true, folders.toArray(new SFTPFileWrapper[0]), files.toArray(new SFTPFileWrapper[0])};
		});
	}

	/**
	 * No DownloadProgress events are raised here, unlike B4A's SFtp, which reports the bytes
	 * received while the file comes in.
	 */
	public void DownloadFile(BA ba, final String serverPath, String localDir, String localFile) {
		final String local = new File(localDir, localFile).getPath();
		state.queue(ba, "_DownloadCompleted", new Object[] {serverPath, false}, st -> {
			st.channel().get(serverPath, local);
			return new Object[] {serverPath, true};
		});
	}

	/** Runs after the operations already queued. */
	public void Close() {
		state.queue(state.ba, null, null, st -> {
			if (st.session != null)
				st.session.disconnect();
			st.executor.shutdown();
			return null;
		});
	}

	private interface Op {
		Object[] run(State st) throws Exception;
	}

	/** One connection: its own thread, its session opened by the first operation. */
	private class State implements UserInfo {
		final ExecutorService executor = Executors.newSingleThreadExecutor();
		final BA ba;
		final String eventName, user, password, host;
		final int port;
		volatile File knownHosts;
		volatile boolean promptResult;
		Session session;
		ChannelSftp channel;

		State(BA ba, String eventName, String user, String password, String host, int port) {
			this.ba = ba;
			this.eventName = eventName;
			this.user = user;
			this.password = password;
			this.host = host;
			this.port = port;
		}

		ChannelSftp channel() throws Exception {
			if (channel == null || !channel.isConnected()) {
				if (session != null)
					session.disconnect();
				JSch jsch = new JSch();
				if (knownHosts != null)
					jsch.setKnownHosts(knownHosts.getPath());
				session = jsch.getSession(user, host, port);
				session.setPassword(password.getBytes(StandardCharsets.UTF_8));
				session.setUserInfo(this);
				session.connect();
				channel = (ChannelSftp) session.openChannel("sftp");
				channel.connect();
			}
			return channel;
		}

		/** Runs op on this connection's thread, then on the main thread ends the work and raises the event. */
		void queue(final BA ba, final String event, final Object[] failed, final Op op) {
			BA.pendingWork.incrementAndGet();
			executor.execute(() -> {
				Object[] result = failed;
				Exception error = null;
				try {
					result = op.run(this);
				} catch (Exception e) {
					error = e;
				}
				final Object[] params = result;
				final Exception e = error;
				BA.handler.post(() -> {
					BA.pendingWork.decrementAndGet();
					if (e != null)
						ba.setLastException(e);
					if (event != null)
						ba.raiseEvent(SFtpWrapper.this, eventName + event, params);
				});
			});
		}

		/** Answers with the result set before the prompt; the event may set the next one. */
		public boolean promptYesNo(final String message) {
			boolean result = promptResult;
			BA.handler.post(() -> ba.raiseEvent(SFtpWrapper.this, eventName + "_PromptYesNo", message));
			return result;
		}

		public String getPassword() {
			return password;
		}

		public boolean promptPassword(String message) {
			return true;
		}

		public String getPassphrase() {
			return null;
		}

		public boolean promptPassphrase(String message) {
			return false;
		}

		public void showMessage(String message) {
		}
	}

	public static class SFTPFileWrapper {
		private final String name;
		private final long size;

		SFTPFileWrapper(String name, long size) {
			this.name = name;
			this.size = size;
		}

		public String getName() {
			return name;
		}

		public long getSize() {
			return size;
		}
	}
}
