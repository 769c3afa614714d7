# MainPage: the start image over the whole page, the edition at the bottom
ImageView startimg 0 0 100%x 100%y
Label loadlbl 0 100%y-90 100%x 30 gravity=center textsize=18 textcolor=#FFFFFF text=Bild antippen zum Starten
Label edlbl 0 100%y-50 100%x 40 gravity=center textsize=20 color=#FFFFFF
