/*
 * Runs a console demo of Terminal, acting as its host. The terminal field is built first with this
 * object as its parent, so the default commands exist before the constructor adds exit and news.
 * The constructor then names "execute" as the script command and blocks in the read loop on
 * standard input. Terminal finds these command methods by name through reflection and calls back
 * getPrompt and ShowMessageWelcome.
 */
package terminal;

public class TestTerminal implements Terminable {
    // definition des variables
    public final static String DATE = "2005/11/26";
    public final static String VERSION = "Version 0.0.1";
    public String ApplicationName = "Test Terminal";
    public String PROMPT = "TEST > ";
    public static final String[] MessageWelcome = { "\n--------------------------------------------",
            "Welcome in Terminal test.", "Copyright (c) Demo Group ", "Sample Institute - Sample College",
            VERSION + " of " + DATE, "--------------------------------------------" };
    public static final String[] MessageBye = { "\n\nBye bye ...", "--------------------------------------------" };
    public static final String[] MessageAProposDe = { "This tool is terminal for others applications",
            "--------------------------------------------" };
    public static final Commande[] listecommandes =
            { new Commande("exit", "exit", Commande.METHODEJAVA, "exit", 0),
                    new Commande("news", "news in the tools", Commande.METHODEJAVA, "AffichageNews", 0) };

    // definition des objets
    public Terminal terminal = new Terminal(this);

    public TestTerminal() {
        // ajout des commandes au terminal
        for (int i = 0; i < listecommandes.length; i++) {
            terminal.addCommande(listecommandes[i]);
        }

        // After this, "execute file p1 ... p9" runs each line of the file, with %0 replaced by the
        // file name and %1 to %9 by the parameters.
        terminal.setReEntrant("execute");

        // test de l'interface homme/machine
        terminal.execute(null);
    }

    public String getPrompt() {
        return PROMPT;
    }

    public String getApplicationName() {
        return ApplicationName;
    }

    public void ShowMessageWelcome() {
        for (int i = 0; i < MessageWelcome.length; i++) {
            terminal.println(MessageWelcome[i]);
        }
    }

    public void ShowMessageBye() {
        for (int i = 0; i < MessageBye.length; i++) {
            terminal.println(MessageBye[i]);
        }
    }

    public void setText(String message) {
        System.out.println(message);
    }

    /**
     * Zero-parameter commands still get one argument, because Terminal turns missing parameters
     * into a one-element array holding null, so tmp is null here.
     */
    public void exit(String tmp) {
        ShowMessageBye();
        System.exit(0);
    }

    /**
     * Methode qui affiche le fichier des news
     */
    public void AffichageNews(String tmp) {
        News news = new News(this);
        news.println();
    }

    public static void main(String[] args) {
        new TestTerminal();
    }
}
