/*
 * Holds a fixed list of development notes and prints them one line at a time through the parent
 * Terminable's setText. The parent is given at construction and is the only output channel used.
 */
package terminal;

public class News {
    final public static String[] Nouveautes = {
    "\n--------------------------------------------",
    "Information about the Terminal development",
    "--------------------------------------------",
    "01/12/2003 : Mise en place du projet JBuilder Terminal",
    "??/??/???? : ....",
    "??/??/???? : ....",
    "??/??/???? : ....",
    "26/11/2005 : Ajout d'un test dans le package terminal" ,
    "           : Passage a la version JRE 1.5 qui gere l'ellipse sur les methodes" ,
    "           : Ajout de la commande echo <texte1> ... <texte100>", 
    "                    - gestion grace a l'ellipse",
    "           : Modification pour la bonne gestion des parametres passes a un script", 
    "                    - un script peut utiliser plusieurs parametres dans une meme ligne", 
    "                      de commande, par exemple echo Script %0 %1 %2 param%3 %4 etc ",
    "--------------------------------------------",
    "Thats all for today ...",
    "--------------------------------------------"
    };
    /**
     * Receives every line from println, so it must be non-null before println is called.
     */
    Terminable Parent;

    /** Creates a new instance of News */
    public News(Terminable parent) {
        Parent = parent;
    }

    public void println() {
        // Lines are sent in array order, one setText call each; the first entry starts with a
        // newline, which puts a blank line before the header.
        for (int i = 0; i<Nouveautes.length; i++)
            Parent.setText(Nouveautes[i]);
    }
}
