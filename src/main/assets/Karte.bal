# Karte: the two halves of the card, drawn by the code and shown through the pager
ImageView storyimg 0 0 100%x 100%y visible=false
ImageView soluimg 0 0 100%x 100%y visible=false
