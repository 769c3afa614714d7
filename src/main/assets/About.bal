# About: the code centres the picture panel and places the texts and the button around it
Label titellbl 0 0 90%x 30 gravity=center textsize=20
Label versionlbl 0 0 90%x 24 gravity=center textsize=16
Label textlbl 0 0 90%x 50 gravity=center textsize=14 text=Ein Rätselspiel um rabenschwarze Geschichten
Panel akfpnl 0 0 200 166
  ImageView akfimg 0 0 100%x 100%y image=AKFsoftware.jpg
Button okcmd 0 0 100 48 text=OK
