# titel: one row of the story list, number then title
Label nrlbl 10 2 40 100%y-2 textcolor=#FFFFFF
Label titlelbl 60 2 100%x-70 100%y-2 textcolor=#FFFFFF
