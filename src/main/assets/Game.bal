# Game: the story list, with the progress bar and the notices above it
b4a.example3.customlistview clv 0 0 100%x 100%y
akf.blackstories.anotherprogressbar apbar 10 10 100%x-20 20
Label loadlbl 10 40 100%x-20 30 gravity=center textsize=16
Panel dloadpnl 20 40%y 100%x-40 80 color=#303030
  Label dloadlbl 10 10 100%x-20 100%y-20 gravity=center textsize=16 textcolor=#FFFFFF
