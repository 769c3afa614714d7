# Regel: the four rule images, shown through the pager
ImageView r1img 0 0 100%x 100%y
ImageView r2img 0 0 100%x 100%y
ImageView r3img 0 0 100%x 100%y
ImageView r4img 0 0 100%x 100%y
