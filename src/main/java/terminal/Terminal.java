package terminal;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.io.Writer;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

/**
 * Line interpreter shared through static state: the command table, history, trace file, current
 * directory and parent are class-wide, so a second instance overwrites the first one's parent and
 * system flags.
 */
public class Terminal {
    public String[] osArchWindows = { "windows 2000" };
    public String[] osArchLinux = { "linux" };
    public String[] osArchUnix = { "sunos", "unix" };
    public String[] osArchMacintosh = { "macos" };

    // repertoire courant
    public static String DEFAULT_REPERTOIRE = new String(System.getProperty("user.dir") + "/");

    // definition de la commande history
    public static String HISTORY_COMMANDE = "hist";
    public static String HISTORY_EXECUTE_COMMANDE = "h";

    // fichier pour effectuer les traces
    public static RandomAccessFile DestinationTraceFile = null;
    public static StringBuffer history = new StringBuffer();

    // liste des commandes connues par defaut
    public final static Commande[] listecommandes = {
        new Commande("dir", "list directory", Commande.EXECUTABLE, Commande.WINDOWS, "dir", 0),
        new Commande("pwd", "show directory", Commande.EXECUTABLE, Commande.UNIX | Commande.LINUX, "pwd", 0),
        new Commande("ls", "list directory", Commande.EXECUTABLE, Commande.UNIX | Commande.LINUX, "dir", 0),
        new Commande("mkdir", "create directory", Commande.EXECUTABLE, Commande.UNIX | Commande.LINUX, "mkdir", 1),
        new Commande("rmdir", "delete directory", Commande.EXECUTABLE, Commande.UNIX | Commande.LINUX, "rmdir", 1),
        new Commande("nedit", "editor", Commande.EXECUTABLE, Commande.UNIX, "nedit < file>", 0, 1, true),
        new Commande("cd", "change dir : cd <dir>", Commande.METHODEJAVA, "changeDirectory", 1),
        new Commande("echo", "echo <texte1> ... <texte100>", Commande.METHODEJAVA, "printlnTerminal", 1, 100),
        new Commande(HISTORY_COMMANDE, "history", Commande.METHODEJAVA, "showHistory", 0),
        new Commande(HISTORY_EXECUTE_COMMANDE, "execute comman in history", Commande.METHODEJAVA,
                "executeCommandeInHistory", 1),
        new Commande("Otrace", "open trace file for next commands : Otrace < file>", Commande.METHODEJAVA, "openTraceFile",
                1),
        new Commande("Ctrace", "close trace file", Commande.METHODEJAVA, "closeTraceFile", 0) };

    // par defaut, tous les systemes
    public static int SystemeCourant = Commande.ALL_OS;

    // slash ou anti-slash suivant le systeme ...
    public static char slash = '/';

    // constantes des proprietes systemes
    public final static String SYSTEME_DESCRIPTION = "os.name";

    public String commande;
    public String LigneSaisie;

    public String HelpCommande = new String("help");

    public String[] MessageWelcome = { "Welcome ..." };

    // liste des commandes
    public static final ListeCommandes commandes = new ListeCommandes();

    public static Terminable parent;

    // booleen d'indication de mode decran
    public static boolean ModeGraphique = false;

    public static Terminable PanelSortieTexte;

    // constantes pour les commandes reentrantes
    public static String CommandeReEntrante = "";
    public static String NomParamFichier = "%";
    public static String[] ValeursParamFichier = new String[10];

    /**
     * Detects the running OS from the exact lowercased "os.name" value; a name not listed in any
     * array leaves SystemeCourant at 15, so every command is kept and every system branch runs.
     */
    public Terminal(Terminable objet) {
        parent = objet;

        // Etude du systeme
        String system = System.getProperty(Terminal.SYSTEME_DESCRIPTION).toLowerCase();

        // Windows ?
        for (int i = 0; i < osArchWindows.length; i++) {
            // Only an exact match counts, so "windows xp" or "mac os x" never match and the
            // default of 15 stays.
            if (system.equals(osArchWindows[i])) {
                SystemeCourant = Commande.WINDOWS;
                slash = '\\';// anti-slash pour Windows
            }
        }

        // Linux ?
        for (int i = 0; i < osArchLinux.length; i++) {
            if (system.equals(osArchLinux[i])) {
                SystemeCourant = Commande.LINUX;
                slash = '/';
            }
        }

        // Unix ?
        for (int i = 0; i < osArchUnix.length; i++) {
            if (system.equals(osArchUnix[i])) {
                SystemeCourant = Commande.UNIX;
                slash = '/';
            }
        }

        // Macintosh ?
        for (int i = 0; i < osArchMacintosh.length; i++) {
            if (system.equals(osArchMacintosh[i])) {
                SystemeCourant = Commande.MACINTOSH;
                slash = '/';
            }
        }

        // on ajoute toutes les commandes par defaut
        for (int i = 0; i < listecommandes.length; i++) {
            addCommande(listecommandes[i]);
        }
    }

    /**
     * @param commande
     *            commande qui execute un script
     */
    public void setReEntrant(String commande) {
        // la commande prend en parametre le nom du script
        // on ne peut mettre que 9 parametre
        Commande c = new Commande(commande, commande + " < file> <param1> ... <param9>", Commande.METHODEJAVA,
                "executeScript", 1, 9);
        addCommande(c);
        // AppelMethode compares against this name to fall back to executeScript when no method was
        // resolved.
        CommandeReEntrante = new String(commande);
    }

    /**
     * @return la commande tapee
     */
    public String getCommande() {
        return commande;
    }

    /**
     * Ajoute une commande
     * 
     * @param cmd
     *            commande a ajouter
     * @param helpCmd
     *            chaine d'aide associee a la commande
     * @param typeCommande
     *            type de la commande ( interne, externe, fonction, custom)
     * @param quoiExecuter
     *            si interne, alors cest le nom de la methode a executer
     * @param nbminparam
     *            nombre de parametres minimum
     * @param nbmaxparam
     *            nombre de parametres maximum
     */
    public void addCommande(String cmd, String helpCmd, int typeCommande, String quoiExecuter, int nbminparam,
            int nbmaxparam) {
        // Same logic as addCommande(Commande); a command not compatible with the current system is
        // dropped silently.
        Commande commande = new Commande(cmd, helpCmd, typeCommande, quoiExecuter, nbminparam, nbmaxparam);

        // est elle compatible avec le systeme local ?
        if (commande.isCompatibleAvecSystemeCourant(SystemeCourant)) {
            commandes.addCommande(commande);

            // A parent method with the same name wins over the Terminal one, so an application can
            // override a built-in command by declaring a public method with that name.
            if (typeCommande == Commande.METHODEJAVA) {// methode ?
                // recherche de la methode dans la classe parent
                Method method = getParentMethode(quoiExecuter);
                commande.setObjetPourInvocationMethode(parent);

                // si pas de methode dans le parent
                if (method == null) {// recherche dans la classe terminal
                    method = getTerminalMethode(quoiExecuter);
                    commande.setObjetPourInvocationMethode(this);
                }

                // May be null if neither class has a public method of that name; AppelMethode then
                // runs the script fallback or reports the command as not implemented.
                commande.setMethod(method);
            }
        }
    }

    /**
     * Ajoute une commande
     * 
     * @param cmd
     *            commande a ajouter
     * @param helpCmd
     *            chaine d'aide associee a la commande
     * @param typeCommande
     *            type de la commande ( interne, externe, fonction, custom)
     * @param quoiExecuter
     *            si interne, alors cest le nom de la methode a executer
     * @param nbparam
     *            nombre de parametres
     */
    public void addCommande(String cmd, String helpCmd, int typeCommande, String quoiExecuter, int nbparam) {
        addCommande(cmd, helpCmd, typeCommande, quoiExecuter, nbparam, nbparam);
    }

    /**
     * Ajoute une commande
     * 
     * @param cmd
     *            commande a ajouter
     */
    public void addCommande(Commande cmd) {
        // est elle compatible avec le systeme local ?
        if (cmd.isCompatibleAvecSystemeCourant(SystemeCourant)) {
            commandes.addCommande(cmd);

            if (cmd.getTypeCommande() == Commande.METHODEJAVA) {// methode ?
                // recherche de la methode dans la classe parent
                Method method = getParentMethode(cmd.getMethode());
                cmd.setObjetPourInvocationMethode(parent);
                // si pas de methode dans le parent
                if (method == null) {// recherche dans la classe terminal
                    method = getTerminalMethode(cmd.getMethode());
                    cmd.setObjetPourInvocationMethode(this);
                }

                cmd.setMethod(method);
            }
        }
    }

    /**
     * Change le repertoire de travail
     * 
     * @param leRepertoire
     *            repertoire
     */
    public void changeDirectory(String leRepertoire) {
        // Keeps DEFAULT_REPERTOIRE ending in a separator so relative names can be appended
        // directly.
        if (DEFAULT_REPERTOIRE.charAt(DEFAULT_REPERTOIRE.length() - 1) != File.separatorChar) {
            DEFAULT_REPERTOIRE = DEFAULT_REPERTOIRE + File.separatorChar;
        }

        // An empty argument throws here, as does a one-character name at charAt(1) below, since
        // the trailing separator is only added after this check.
        if (leRepertoire.charAt(leRepertoire.length() - 1) != File.separatorChar) {
            leRepertoire = leRepertoire + File.separatorChar;
        }

        // A relative path is any name without a drive letter (as in "C:") and without a leading
        // slash or backslash; relative paths are resolved against DEFAULT_REPERTOIRE.
        if (!(leRepertoire.charAt(1) == ':') && !(leRepertoire.charAt(0) == '/')
                && !(leRepertoire.charAt(0) == '\\')) {
            String newRepertoire = DEFAULT_REPERTOIRE + leRepertoire;

            File monRep = new File(newRepertoire);

            if (monRep.exists()) {
                try {
                    // Canonicalizing folds ".." and "." into a real path, for example "/home/u/"
                    // plus "../" gives "/home/".
                    DEFAULT_REPERTOIRE = monRep.getCanonicalPath() + File.separatorChar;
                    println(DEFAULT_REPERTOIRE);
                    System.setProperty("user.dir", DEFAULT_REPERTOIRE);
                } catch (IOException ioe) {
                    println("Error during testing directory");
                }
            } else {
                println("Directory error");
            }
        } else {
            File monRep = new File(leRepertoire);

            if (monRep.exists()) {
                // getAbsolutePath drops the trailing separator, so the next cd first puts it back
                // before appending.
                DEFAULT_REPERTOIRE = monRep.getAbsolutePath();
                System.setProperty("user.dir", DEFAULT_REPERTOIRE);
            } else {
                println("Directory error");
            }
        }
    }

    /**
     * active le mode graphique
     * 
     * @param gr
     *            true pour le mode graphique
     */
    public void setModeGraphique(boolean gr) {
        ModeGraphique = gr;
    }

    /**
     * positionne le TextArea utilise par le terminal
     * 
     * @param ptx
     *            sortie texte
     */
    public void setPanelTextArea(Terminable ptx) {
        PanelSortieTexte = ptx;
    }

    /**
     * verifie la validite du nombre de parametres
     * 
     * @param param
     *            parametres
     * @param indiceCmd
     *            indice de la commande
     * @return true si le nombre de parametres est valide
     */
    public boolean nbParametresOK(String[] param, int indiceCmd) {
        boolean resultat = true;
        int n = 0;

        if (param != null) {
            n = param.length;
        }
        // Null parameters count as zero, so a command with minimum 0 accepts an empty line.
        if ((n < commandes.getCommande(indiceCmd).getNbParamMin())
                || (n > commandes.getCommande(indiceCmd).getNbParamMax())) {
            try {
                println("Wrong number of parameters " + n);
            } catch (Exception e) {
            } // probleme de mode degrade (en mode non
              // graphique, il faut faire une methode print ...
            resultat = false;
        }

        return resultat;
    }

    /**
     * extraction des parametres
     * 
     * @param lignecommande
     *            ligne de commande a decoder
     */
    public String[] getParametres(StringTokenizer lignecommande) {
        String[] parametres = null;

        int n = lignecommande.countTokens();
        if (n == 0) {
            // Returns null rather than an empty array, and callers have to cope with that.
            return parametres;
        }

        parametres = new String[n];
        n = 0;

        // extraction des parametres
        while (lignecommande.hasMoreTokens()) {
            String tmp = lignecommande.nextToken().trim();

            // lancement du remplacement des %1 ... par les valeurs
            // correspondantes
            // ==> fichier de commandes reentrant
            int posPourcent = tmp.indexOf(NomParamFichier);

            while (posPourcent != -1) {
                // Only one digit is read, so "%12" becomes parameter 1 followed by a literal "2".
                // A "%" with no digit after it, or naming an unset parameter, is kept as it is.
                int p = (posPourcent + 1 < tmp.length()) ? Character.digit(tmp.charAt(posPourcent + 1), 10) : -1;

                // on effectue le remplacement
                if ((p != -1) && (ValeursParamFichier[p] != null)) {
                    tmp = tmp.substring(0, posPourcent) + ValeursParamFichier[p] + tmp.substring(posPourcent + 2);
                    posPourcent = posPourcent + ValeursParamFichier[p].length() - 1;
                }
                // nouvelle recherche
                posPourcent = tmp.indexOf(NomParamFichier, posPourcent + 1);
            }

            parametres[n] = new String(tmp);
            n++;
        }

        return parametres;
    }

    /**
     * rend l'indice de la commande
     * 
     * @param commande
     *            commande a rechercher
     */
    public int getIndiceCommande(String commande) {
        // Names are matched as regular expressions in registration order, so the first pattern
        // that matches wins; a name with regex metacharacters matches more than itself.
        int indiceCmd = 0;
        int retour = -1;

        while ((indiceCmd < commandes.size()) && (retour == -1)) {
            if (Pattern.matches(commandes.getCommande(indiceCmd).getNomCommande(), commande)) {
                retour = indiceCmd;
            } else {
                indiceCmd++;
            }
        }

        return retour;
    }

    /**
     * indique si le systeme courant est du type unix
     * 
     * @return boolean true si systeme de type UNIX
     */
    public boolean isUnix() {
        // Bit flags; with the default of ALL_OS every test is true.
        if ((SystemeCourant & Commande.UNIX) != 0) {
            return true;
        }

        return false;
    }

    /**
     * indique si le systeme courant est du type linux
     * 
     * @return boolean true si systeme de type LINUX
     */
    public boolean isLinux() {
        if ((SystemeCourant & Commande.LINUX) != 0) {
            return true;
        }

        return false;
    }

    /**
     * indique si le systeme courant est du type windows
     * 
     * @return boolean true si systeme de type WINDOWS
     */
    public boolean isWindows() {
        if ((SystemeCourant & Commande.WINDOWS) != 0) {
            return true;
        }

        return false;
    }

    /**
     * indique si le systeme courant est du type macintosh
     * 
     * @return boolean true si systeme de type MACINTOSH
     */
    public boolean isMacintosh() {
        if ((SystemeCourant & Commande.MACINTOSH) != 0) {
            return true;
        }

        return false;
    }

    /**
     * In graphical mode PanelSortieTexte must have been set first, otherwise this throws
     * NullPointerException.
     */
    public void print(String message) {
        if (ModeGraphique) {
            PanelSortieTexte.setText(message);
        } else {
            System.out.print(message);
        }
    }

    public void println(String message) {
        if (ModeGraphique) {
            PanelSortieTexte.setText(message + "\n");
            // In graphical mode every line is followed by a new prompt.
            printPrompt();
        } else {
            System.out.println(message);
        }
    }

    /**
     * echo
     * 
     * @param message
     *            message a afficher
     */
    public void printlnTerminal(String... message) {
        // Parameters are separated by one space, with a trailing space before the newline.
        for (int i = 0; i < message.length; i++) {
            print(message[i] + " ");
        }

        println("");
    }

    public void printPrompt() {
        print(parent.getPrompt());
    }

    public void showHistory(String tmp) {
        int i = 0;
        StringTokenizer st = new StringTokenizer(history.toString(), "\n");

        int nb = st.countTokens();
        for (i = 0; i < nb; i++) {
            // Numbers count down, so [1] is the most recent line; this is the numbering "h <n>"
            // uses.
            int n = (nb - i);
            println("[" + n + "] : " + st.nextToken());
        }
    }

    public void openTraceFile(String tmp) {
        try {
            File TraceFile = new File(tmp);
            // le fichier de trace precedent est ferme
            if (DestinationTraceFile != null) {
                DestinationTraceFile.close();
            }
            DestinationTraceFile = new RandomAccessFile(TraceFile, "rw");
            // la trace commence dans un fichier vide
            DestinationTraceFile.setLength(0);
        } catch (IOException ex) {
            println("Erreur lors de l'ouverture du fichier : " + tmp);
        }
    }

    public void closeTraceFile(String tmp) {
        try {
            // Throws NullPointerException if no trace file is open.
            DestinationTraceFile.close();
        } catch (IOException ex) {
            System.out.println("Erreur lors de la fermeture du fichier de trace");
        }
        DestinationTraceFile = null;
    }

    public void executeCommandeInHistory(String tmp) {
        // A number that is not an integer throws NumberFormatException; a number out of range runs
        // nothing.
        int n = Integer.parseInt(tmp);
        int i = 0;
        StringTokenizer st = new StringTokenizer(history.toString(), "\n");

        int nb = st.countTokens();
        for (i = 0; i < nb; i++) {
            if (n == (nb - i)) {
                // execute with a non-null line runs a single pass, and may append that line to the
                // history again.
                execute(st.nextToken());
            } else {
                st.nextToken();
            }
        }
    }

    public Method getParentMethode(String nomMethode) {
        Method result = null;
        Class classe = parent.getClass();

        Method[] methods = classe.getMethods();
        int n = 0;

        // Returns the first public method with this name, whatever its parameters, so overloads
        // are picked in getMethods order, which is not fixed.
        while ((n < methods.length) && (result == null)) {
            if (methods[n].getName().equals(nomMethode)) {
                result = methods[n];
            } else {
                n++;
            }
        }

        return result;
    }

    public Method getTerminalMethode(String nomMethode) {
        Method result = null;
        Class classe = this.getClass();

        Method[] methods = classe.getMethods();
        int n = 0;

        while ((n < methods.length) && (result == null)) {
            if (methods[n].getName().equals(nomMethode)) {
                result = methods[n];
            } else {
                n++;
            }
        }

        return result;
    }

    public void setHelpCommande(String hc) {
        HelpCommande = new String(hc);
    }

    public void help() {
        // affichage de la liste des commandes
        for (int i = 0; i < commandes.size(); i++) {
            println(commandes.getCommande(i).getNomCommande() + " : " + commandes.getCommande(i).Help);
        }
    }

    /**
     * params[0] is the script file; params[1..] fill %1..%9, and %0 is the file name. Slots from
     * an earlier call that are not overwritten keep their old values.
     */
    public void executeScript(String[] params) {
        String Fichier = params[0];
        String Ligne = new String();
        RandomAccessFile contenu_fichier = null;
        ValeursParamFichier[0] = new String(Fichier);

        int i = 0;

        if (params.length > 1) {
            for (int j = 1; j < params.length; j++) {
                ValeursParamFichier[j] = new String(params[j]);
            }
        }

        try {
            contenu_fichier = new RandomAccessFile(Fichier, "r");

            Ligne = contenu_fichier.readLine();

            while (Ligne != null) {
                i++;
                // Each line goes through execute like typed input, so scripts can call other
                // scripts and share the same parameter slots.
                execute(Ligne);

                Ligne = contenu_fichier.readLine();
            }
        } catch (IOException e) {
            println("Error : Problem during file read <" + Fichier + ">");
        } catch (NoSuchElementException e) {
            println("Error : Format problem during file read <" + Fichier + ">");
            println("Line : " + i + " : " + Ligne);
        } finally {
            try {
                if (contenu_fichier != null) {
                    contenu_fichier.close();
                }
            } catch (IOException e) {
            }
        }
    }

    public void ExecuteModuleExterneUNIXouLINUX(String cmd, String[] params, boolean ap) {
        String commande = new String(cmd);
        String NomRepertoireTravail = System.getProperty("user.dir");
        File RepertoireTravail = new File(NomRepertoireTravail);
        Runtime r = Runtime.getRuntime();
        String[] envp = null;

        // assemblage de la commande a lancer
        for (int i = 0; i < params.length; i++) {
            if (params[i] != null) {
                commande = commande + " " + params[i];
            }
        }

        try {
            // The single-string exec splits on whitespace, so quoting is not honoured.
            Process leProcess = r.exec(commande, envp, RepertoireTravail);

            // In the foreground, output is read until the stream ends; stderr is not drained, so a
            // process that writes a lot to it can block.
            if (!ap) {// est ce en premier plan ?
                InputStream pin = leProcess.getInputStream();
                InputStreamReader cin = new InputStreamReader(pin);
                BufferedReader in = new BufferedReader(cin);

                String retour = in.readLine();

                while (retour != null) {
                    println(retour);
                    retour = in.readLine();
                }
            }
        } catch (IOException exe) {
            println("ERROR : execution of " + commande + " failed");
        }
    }

    public void ExecuteModuleExterneWINDOWS(String cmd, String[] params, boolean ap) {
        String commande = new String(cmd);

        // assemblage de la commande a lancer
        for (int i = 0; i < params.length; i++) {
            if (params[i] != null) {
                commande = commande + " " + params[i];
            }
        }

        String NomRepertoireTravail = System.getProperty("user.dir");
        File RepertoireTravail = new File(NomRepertoireTravail);

        // The command goes through a batch file named after the application in the working
        // directory; the same file is overwritten on every call.
        File fichiertmp = new File(NomRepertoireTravail + "\\" + parent.getApplicationName() + ".bat");

        try {
            Writer output = new FileWriter(fichiertmp);
            output.write(commande + "\n");
            output.write("exit \n");
            output.close();
        } catch (IOException e) {
            println("Impossible to execute external modul, dont have the write permission");
            return;
        }

        String commandeWindows = new String(fichiertmp.getAbsolutePath());

        Runtime r = Runtime.getRuntime();
        String[] envp = null;

        try {
            Process leProcess = r.exec(commandeWindows, envp, RepertoireTravail);

            if (!ap) {
                InputStream pin = leProcess.getInputStream();
                InputStreamReader cin = new InputStreamReader(pin);
                BufferedReader in = new BufferedReader(cin);

                String retour = in.readLine();

                while (retour != null) {
                    println(retour);
                    retour = in.readLine();
                }
            }
        } catch (IOException exe) {
            println("ERROR : execution of " + commande + " failed");
        }
    }

    public void ExecuteModuleExterneMACINTOSH(String cmd, String[] params, boolean ap) {
        println("Execution of macintosh external modul not yet implemented ... ");
    }

    /**
     * execute un executable
     * 
     * @param indice
     *            indice de la commande dans le terminal
     * @param params
     *            parametres
     */
    public void ExecuteModuleExterne(int indice, String[] params, boolean ap) {
        Commande cmd = commandes.getCommande(indice);
        String commande = cmd.getExecutable();

        if (params == null) {
            params = new String[1];
        }

        // The checks are not exclusive, so a command flagged for several systems runs once per
        // matching family.
        if (cmd.isUnixCommande() || cmd.isLinuxCommande()) {
            ExecuteModuleExterneUNIXouLINUX(commande, params, ap);
        }

        if (cmd.isWindowsCommande()) {
            ExecuteModuleExterneWINDOWS(commande, params, ap);
        }

        if (cmd.isMacintoshCommande()) {
            ExecuteModuleExterneMACINTOSH(commande, params, ap);
        }
    }

    /**
     * execute un executable
     * 
     * @param commande
     *            nom de la commande externe a executer
     */
    public void ExecuteModuleExterne(String commande, String[] params, boolean ap) {
        if (params == null) {
            params = new String[1];
        }

        // Only the first matching family runs, so with the default SystemeCourant of 15 a "!"
        // command runs once, on the Unix-style path.
        if (isUnix() || isLinux()) {
            ExecuteModuleExterneUNIXouLINUX(commande, params, ap);
        } else if (isWindows()) {
            ExecuteModuleExterneWINDOWS(commande, params, ap);
        } else if (isMacintosh()) {
            ExecuteModuleExterneMACINTOSH(commande, params, ap);
        }
    }

    /**
     * Appel une commande a executer
     * 
     * @param indice
     *            indice de la commande dans le terminal
     * @param params
     *            parametres
     */
    public void AppelMethode(int indice, String[] params) {
        Commande c = commandes.getCommande(indice);

        // Gives a fixed single-parameter method one null argument when the line had none.
        if (params == null) {
            params = new String[1];
        }

        try {
            Method method = c.getMethodRef();
            Object objet = c.getObjetPourInvocationMethode();

            if (method != null) {
                if (params != null) {
                    // With equal minimum and maximum, the array elements are passed as the
                    // individual arguments; otherwise the whole array is passed as a single
                    // varargs argument.
                    if (c.getNbParamMax() == c.getNbParamMin()) {
                        // Le nombre de parametres est fixe
                        method.invoke(objet, params);
                    } else {
                        // le nombre de parametres est variable (inférieur à max)
                        Object[] o = new Object[1];
                        o[0] = params;
                        method.invoke(objet, o);
                    }
                }
            } else {
                // si commande reentrante
                if (commandes.getCommande(indice).getNomCommande().equals(CommandeReEntrante)) {
                    executeScript(params);
                } else { // implantation interne prevue ?
                    // Uses the field commande, which holds the last command name typed.
                    println(commande + " not yet implemented");
                }
            }
        } catch (InvocationTargetException e) {
            println("Error during method call");
        } catch (IllegalAccessException e) {
            println("Error during method call (access right) ");
        }
    }

    /**
     * Null starts the interactive loop on System.in; a non-null line is executed once, and history
     * and script replay use this.
     */
    public void execute(String CmdParam) {
        boolean fin = false;
        // Typed input is read one whole line at a time.
        BufferedReader saisie = null;

        if (CmdParam == null) {
            saisie = new BufferedReader(new InputStreamReader(System.in));
            parent.ShowMessageWelcome();
            println("This tool run on " + System.getProperty(Terminal.SYSTEME_DESCRIPTION) + " system");
        }

        while (!fin) {
            // affichage du prompt
            printPrompt();

            // aucune commande reconnue pour l'instant
            int indiceCmd = -1;

            try {
                if (CmdParam == null) {
                    // recuperation de la ligne de commande tape (sans le retour chariot)
                    LigneSaisie = saisie.readLine(); // lecture sur System.in
                    // fin de l'entree : on quitte la boucle
                    if (LigneSaisie == null) {
                        break;
                    }

                    // The result is discarded, so LigneSaisie is unchanged.
                    LigneSaisie.concat(" ");
                } else {
                    // la commande passe en parametre
                    LigneSaisie = new String(CmdParam);

                    // comme c'est le passage de parametre, alors on
                    // n'execute qu'un seul tour ...
                    fin = true;
                }

                // History commands themselves are not recorded, so numbers stay the same while
                // browsing.
                if (!LigneSaisie.equals(HISTORY_COMMANDE)
                        && !LigneSaisie.startsWith(HISTORY_EXECUTE_COMMANDE + " ")) {
                    // inscription de la commande dans l'history
                    history.append(LigneSaisie);
                    history.append("\n");

                    // si trace file
                    if (DestinationTraceFile != null) {
                        printFichier(DestinationTraceFile, LigneSaisie + " \n");
                    }
                }

                if (!LigneSaisie.equals("") && !LigneSaisie.startsWith("#")) {
                    // decodage de la ligne de commande
                    StringTokenizer lignecommande = new StringTokenizer(LigneSaisie);

                    if (lignecommande.hasMoreTokens()) {
                        commande = lignecommande.nextToken();

                        // cette commande existe-t-elle ?
                        indiceCmd = getIndiceCommande(commande);

                        if (indiceCmd != -1) {
                            // extraction des parametres
                            String[] parametres = getParametres(lignecommande);

                            // verification du nombre de parametres
                            if (nbParametresOK(parametres, indiceCmd)) {
                                // commande interne (methode)
                                if (commandes.getCommande(indiceCmd).getTypeCommande() == Commande.METHODEJAVA) {
                                    AppelMethode(indiceCmd, parametres);
                                }

                                // commande externe
                                if (commandes.getCommande(indiceCmd).getTypeCommande() == Commande.EXECUTABLE) {
                                    ExecuteModuleExterne(indiceCmd, parametres, commandes.getCommande(indiceCmd)
                                            .isArrierePlan());
                                }
                            } else {
                                println("Wrong number of parameters ");
                            }
                        } else {
                            // "!cmd args" runs an unregistered system command, and a trailing "&"
                            // skips reading its output; the "&" is not passed as a parameter.
                            if (commande.startsWith("!")) {
                                // commande systeme a executer
                                boolean ArrierePlan = false;

                                if (LigneSaisie.endsWith("&")) {
                                    ArrierePlan = true;
                                }

                                // on enleve le point d'exclamation
                                commande = commande.substring(1);

                                // extraction des parametres
                                String[] parametres = getParametres(lignecommande);
                                if (ArrierePlan && (parametres != null)) {
                                    int dernier = parametres.length - 1;
                                    parametres[dernier] = parametres[dernier].replaceFirst("&$", "");
                                }

                                ExecuteModuleExterne(commande, parametres, ArrierePlan);

                                // Marks the line as handled so the unknown-command message is
                                // skipped.
                                indiceCmd = 0;
                            }
                        }
                    }
                }

                if (indiceCmd == -1) {
                    // Help is checked only after no registered pattern matched, by prefix, so
                    // "helpx" also shows help.
                    if (LigneSaisie.startsWith(HelpCommande)) { // help
                        help();
                    } else {
                        if (!LigneSaisie.trim().equals("") && !LigneSaisie.startsWith("#")) {
                            // LigneSaisie ne nous est pas connu
                            // on affiche une message d'erreur !
                            println(commande + " : Unknown command !!");
                        }
                    }
                }
            } catch (IOException e) {
                println("Error ");
            }
        }
    }

    /**
     * rend le slash ou anti-slash
     */
    public char getSlash() {
        return slash;
    }

    /**
     * ecriture dans un fichier
     * 
     * @param fich
     *            fichier
     * @param chaine
     *            chaine a ecrire
     */
    public void printFichier(RandomAccessFile fich, String chaine) {
        try {
            fich.writeBytes(chaine);
        } catch (IOException ex) {
            System.out.println("Erreur lors de l'ecriture dans le fichier");
        }
    }
}
