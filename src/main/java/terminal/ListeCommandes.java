package terminal;

import java.util.Vector;

/**
 * Raw Vector holding Commande objects; getCommande casts, so adding another type fails only on
 * retrieval.
 */
public class ListeCommandes extends Vector{
    // Constructeur
    public ListeCommandes() {
        super();
    }

    // Ajoute une commande a la fin de la liste
    public void addCommande(Commande c) {
        add(c);
    }

    // Renvoie la ieme commande de la liste
    // Attention, les index commencent a 0...
    public Commande getCommande(int i) {
        // Throws ArrayIndexOutOfBoundsException when i is negative or not below size().
        return (Commande)get(i);
    }
}
