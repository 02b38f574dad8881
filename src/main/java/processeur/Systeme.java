package processeur;

import quatatro.Registre;

import instruction.Instruction;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

import memoire.MemoireDonnees;
import memoire.MemoireProgramme;

import nombre.Nombre;

import pipeline.Stage;

import terminal.Commande;
import terminal.Terminable;
import terminal.Terminal;

/**
 * Gestionnaire du simulateur + Point d'entrée.
 */
public class Systeme implements Terminable {

	public String ApplicationName = "Processeur";

	public static int TAILLE_FILES_REGISTRES = 32;

	public static int TAILLE_MEMOIRE_PROGRAMME = 1024;

	public static int TAILLE_MEMOIRE_DONNEES = 65536;

	public static int PC_PAR_DEFAUT = 0;

	/** Terminal de traitement de commandes */
	public static Terminal terminal;

	/**
	 * Each entry gives the short command, its help text, a method name on this class and an
	 * argument count that the Terminal uses to dispatch. Renaming a handler here or below breaks
	 * the command without a compile error. Handlers with 0 arguments still take one String
	 * parameter.
	 */
	public static final Commande listecommandes[] = {
			new Commande("lf", "load file < file>", Commande.METHODEJAVA,
					"LectureFichier", 1),
			new Commande("ne", "number of execution stages <n>",
					Commande.METHODEJAVA, "ConfigurationPipeline", 1),
			new Commande("nir", "number of integer registers <n>",
					Commande.METHODEJAVA, "ConfigurationIntegerRegister", 1),
			new Commande("nfr", "number of float registers <n>",
					Commande.METHODEJAVA, "ConfigurationFloatRegister", 1),
			new Commande("sa", "start at <address>", Commande.METHODEJAVA,
					"initStart", 1),
			new Commande("nc", "next cycle", Commande.METHODEJAVA,
					"lanceUNCycleProcesseur", 0),
			new Commande("lc", "launch cycles <nbcycles>", Commande.METHODEJAVA,
					"lanceNCyclesProcesseur", 1),
			new Commande("run", "run <address>", Commande.METHODEJAVA, "run", 1),
			new Commande("go", "go to the end", Commande.METHODEJAVA, "go", 0),
			new Commande("cont", "continue to next break point",
					Commande.METHODEJAVA, "ContinueToNextBreakPoint", 0),
			new Commande("spi", "show pipeline", Commande.METHODEJAVA,
					"ShowPipeline", 0),
			new Commande("sr", "show register <register name>",
					Commande.METHODEJAVA, "ShowRegister", 1),

			new Commande("sir", "show integer registers", Commande.METHODEJAVA,
					"ShowIntegerRegister", 0),
			new Commande("sfr", "show floating registers", Commande.METHODEJAVA,
					"ShowFloatingRegister", 0),
			new Commande("sm", "show memory <address> <size>",
					Commande.METHODEJAVA, "ShowMemory", 2),
			new Commande("np", "no prediction", Commande.METHODEJAVA,
					"setNoPrediction", 0),
			new Commande("db", "delay branch", Commande.METHODEJAVA,
					"setDelayedBranch", 0),
			new Commande("sp", "static prediction", Commande.METHODEJAVA,
					"setStaticPrediction", 0),
			new Commande("dp", "dynamic prediction", Commande.METHODEJAVA,
					"setDynamicPrediction", 0),
			new Commande("dyn", "dynamic <n>", Commande.METHODEJAVA,
					"setNumberOfBitForDynamicPrediction", 1),
			new Commande("sta",
					"static <direction + -, taken or not taken> ",
					Commande.METHODEJAVA, "setSensStatiquePrediction", 2),
			new Commande("lcf", "load configuration file < file>",
					Commande.METHODEJAVA, "LectureConfiguration", 1),
			new Commande("setb", "set break point <address>", Commande.METHODEJAVA,
					"SetBreakPoint", 1),
			new Commande("setdt",
					"set memory data trace <true>/<false>", Commande.METHODEJAVA,
					"setMemoryDataTrace", 1),
			new Commande("setit",
					"set memory instruction trace <true>/<false>",
					Commande.METHODEJAVA, "setMemoryInstructionTrace", 1),
			new Commande("delb", "delete break point <address>",
					Commande.METHODEJAVA, "DeleteBreakPoint", 1),

			new Commande("echo", "echo text_with_underscore", Commande.METHODEJAVA,
					"echo", 1),
			new Commande("echooff", "no echo messages", Commande.METHODEJAVA,
					"echooff", 0),
			new Commande("echoon", "echo messages", Commande.METHODEJAVA,
					"echoon", 0),
			new Commande("nl", "new lines <n>", Commande.METHODEJAVA, "SautLigne",
					1),

			new Commande("debug", "debug", Commande.METHODEJAVA, "changeDebug", 0),
			new Commande("reset", "reset", Commande.METHODEJAVA, "resetAll", 0),

			new Commande("about", "about", Commande.METHODEJAVA, "AProposDe", 0),
			new Commande("exit", "exit", Commande.METHODEJAVA, "exit", 0), };

	/** Message du systeme */
	public static final String MessageWelcome[] = {
			"\n--------------------------------------------",
			"Welcome in this processor simulation tool.\n",
			"This tool has been developped by Example team.",
			"Copyright (c) Example Team ",
			"Example Lab - Example University - FRANCE", "January 2003",
			"--------------------------------------------" };

	/** Message du systeme */
	public static final String MessageBye[] = {
			"\n\nBy ...",
			"--------------------------------------------",
	};

	/** Message du systeme */
	public static final String MessageAProposDe[] = {
			"This tool is a processor simulation tool",
			"which allow student to understand the ",
			"behavioral of the pipeline controller ",
			"of recent processors.",
			"--------------------------------------------" };

	/**
	 * Indique si ce produit est en phase d'un debugage (true)
	 * (activé par la commande 'debug')
	 */
	public static boolean DEBUG = false;

	/** nom du fichier programme de test */
	public static String NomFichier = "";

	/** chemin du fichier programme de test */
	public static String cheminFichier = "";

	/** Le processeur qui exécute les instructions */
	public static Processeur processeur;

	/** La memoire qui contient les donnees pour le processeur */
	public static MemoireDonnees memoireDonnees;

	/** La memoire qui contient le programme du processeur */
	public static MemoireProgramme memoireProgramme;

	public boolean echoOn = true;

	public int DefaultPC = Systeme.PC_PAR_DEFAUT;

	/**
	 * Constructeur du Systeme
	 */
	public Systeme() {

		// The memories and the register files must exist before the Instruction statics are set.
		// Instruction holds these references, so building a second Systeme would rebind them.
		processeur = new Processeur(this);
		memoireDonnees = new MemoireDonnees(TAILLE_MEMOIRE_DONNEES);
		memoireProgramme = new MemoireProgramme(TAILLE_MEMOIRE_PROGRAMME);

		Instruction.setDataMemoire(memoireDonnees);
		Instruction.setProgrammeMemoire(memoireProgramme);

		Instruction.setQuataTroEntiers(Processeur.RegistresEntiers);
		Instruction
				.setQuataTroFlottants(Processeur.RegistresFlottants);

		// The terminal is created after all other parts so that commands cannot run on a partly
		// built system.
		terminal = new Terminal(this);

		for (int i = 0; i < listecommandes.length; i++) {
			terminal.addCommande(listecommandes[i]);
		}
	}

	// ---------------------------------------------------------------------------------------

	public void initStart(String ChaineAdresse) {
		DefaultPC = Integer.parseInt(ChaineAdresse);
		processeur.initDebutProgramme(DefaultPC);
	}

	// ---------------------------------------------------------------------------------------

	public void lanceUNCycleProcesseur(String tmp) {
		processeur.lanceUNCycleProcesseur();
	}

	// ---------------------------------------------------------------------------------------

	public void lanceNCyclesProcesseur(String ChaineNb) {
		int nb = Integer.parseInt(ChaineNb);
		processeur.lanceNCyclesProcesseur(nb);
	}

	// ---------------------------------------------------------------------------------------

	/**
	 * Teste si une execution (run) d'un programme est terminee
	 */
	public boolean executionTerminee() {
		return processeur.controleur.exitDansDernierEtage();
	}

	// ---------------------------------------------------------------------------------------

	/**
	 * Lancement du programme à partir de l'adresse ChaineAdresse jusqu'à la
	 * fin.
	 */
	public void run(String ChaineAdresse) {
		// cas ou on ne repars pas de l'adresse en parametre :
		if (!ChaineAdresse.equals(""))
			{int adresse = Integer.parseInt(ChaineAdresse);
			// initialisation du debut de programme (seulement si on a donné
			// l'adresse)
			processeur.initDebutProgramme(adresse);}

		// Boucle de traitement des commandes depuis initDebutProgramme
		// jusqu'à la fin
		processeur.run();
	}

	// ---------------------------------------------------------------------------------------

	/**
	 * Lancement du programme à partir de la position courante et jusqu'à la
	 * fin (idem run mais sans paramètres)
	 */
	public void go(String tmp) {
		processeur.run();
	}

	// ---------------------------------------------------------------------------------------

	/** Continue to next Break Point */
	public void ContinueToNextBreakPoint(String tmp) {
		processeur.ContinueToNextBreakPoint();
	}

	// ---------------------------------------------------------------------------------------

	/** Affiche les registres entiers */
	public void ShowIntegerRegister(String tmp) {
		println(Processeur.RegistresEntiers.toString());
	}

	// ---------------------------------------------------------------------------------------

	/** Affiche les registres flottants */
	public void ShowFloatingRegister(String tmp) {
		println(Processeur.RegistresFlottants.toString());
	}

	// ---------------------------------------------------------------------------------------

	/** Affiche le contenu de la mémoire données */
	public void ShowMemory(String ChaineAdresse, String ChaineNb) {

		int adresse;
		// The address may be a data label, matched in upper case just as the loader stores labels,
		// or else a decimal integer.
		if (memoireDonnees.isLabel((ChaineAdresse.toUpperCase())))
			{
			adresse = memoireDonnees.getAdresseLabel(ChaineAdresse
					.toUpperCase());
		} else
			{adresse = Integer.parseInt(ChaineAdresse);}

		int nb = Integer.parseInt(ChaineNb);

		memoireDonnees.ShowContenu(adresse, nb);
	}

	// ---------------------------------------------------------------------------------------

	/** Affiche le registre donne */
	public void ShowRegister(String ChaineRegistre) {
		processeur.ShowRegister(ChaineRegistre);
	}

	// ---------------------------------------------------------------------------------------

	/** Affiche le texte donne */
	public void echo(String message) {
		terminal.println("" + message);
	}

	// ---------------------------------------------------------------------------------------

	/** Desactive les echo */
	public void echooff(String tmp) {
		echoOn = false;
	}

	// ---------------------------------------------------------------------------------------

	/** Active les echo */
	public void echoon(String tmp) {
		echoOn = true;
	}

	// ---------------------------------------------------------------------------------------

	/** Saut de ligne */
	public void SautLigne(String chaine) {
		int n = Integer.parseInt(chaine);
		for (int i = 0; i < n; i++)
			{terminal.println("");}
	}

	// ---------------------------------------------------------------------------------------

	/** Affiche le contenu du pipeline */
	public void ShowPipeline(String tmp) {
		processeur.ShowPipeline();
	}

	// ---------------------------------------------------------------------------------------

	/** A Propos de */
	public void AProposDe(String tmp) {
		ShowMessageWelcome();
		for (int i = 0; i < MessageAProposDe.length; i++) {
			terminal.println(MessageAProposDe[i]);
		}
	}

	// ---------------------------------------------------------------------------------------

	/** Affiche un message de bienvenue */
	@Override
	public void ShowMessageWelcome() {
		for (int i = 0; i < MessageWelcome.length; i++) {
			terminal.println(MessageWelcome[i]);
		}
	}

	// ---------------------------------------------------------------------------------------

	@Override
	public String getApplicationName() {
		return ApplicationName;
	}

	// ---------------------------------------------------------------------------------------

	/** Affiche un message pour le Au revoir */
	@Override
	public void ShowMessageBye() {
		for (int i = 0; i < MessageBye.length; i++) {
			terminal.println(MessageBye[i]);
		}
	}

	// ---------------------------------------------------------------------------------------

	/** Quit the application */
	public void exit(String tmp) {
		ShowMessageBye();
		System.exit(0);
	}

	// ---------------------------------------------------------------------------------------

	/** Pas de prediction de branchement */
	public void setNoPrediction(String tmp) {
		Instruction.setNoPrediction();
	}

	// ---------------------------------------------------------------------------------------

	/** Saut retarde */
	public void setDelayedBranch(String tmp) {
		// A delayed branch first switches prediction off, so the two modes are never active at
		// once.
		Instruction.setNoPrediction();
		Instruction.setDelayedBranch();
	}

	// ---------------------------------------------------------------------------------------

	/** Prediction statique */
	public void setStaticPrediction(String tmp) {
		Instruction.setStaticPrediction();
	}

	// ---------------------------------------------------------------------------------------

	/** Prediction dynamique */
	public void setDynamicPrediction(String tmp) {
		Instruction.setDynamicPrediction();
	}

	// ---------------------------------------------------------------------------------------

	/** Prediction statique */
	public void setSensStatiquePrediction(String direction, String prisPasPris) {
		Instruction.setSensStatiquePrediction(direction, prisPasPris);
	}

	// ---------------------------------------------------------------------------------------

	/** Nombre de bits pour la prediction dynamique des branchements */
	public void setNumberOfBitForDynamicPrediction(String n) {
		Instruction.setNumberOfBitForDynamicPrediction(n);
	}

	// ---------------------------------------------------------------------------------------

	/**
	 * Positionne un point d'arret sur la memoire du programme
	 */
	public void SetBreakPoint(String n) {

		int adresse = Integer.parseInt(n);

		Instruction instr = memoireProgramme.getInstruction(adresse);

		// An address with no instruction is ignored without a message.
		if (instr != null)
			{instr.setBreakPoint();}

	}

	// ---------------------------------------------------------------------------------------

	/**
	 * Supprime le point d'arret sur la memoire du programme
	 */
	public void DeleteBreakPoint(String n) {

		int adresse = Integer.parseInt(n);

		Instruction instr = memoireProgramme.getInstruction(adresse);

		if (instr != null)
			{instr.deleteBreakPoint();}

	}

	// ---------------------------------------------------------------------------------------

	/** Provoque l'affichage des methodes en cours de traitement */
	public void changeDebug(String tmp) {
		DEBUG = !DEBUG;
		if (DEBUG)
			{terminal.println("Debug mode : on");}
		else
			{terminal.println("Debug mode : off");}
	}

	// ---------------------------------------------------------------------------------------

	/**
	 * Provoque un reset complet du processeur
	 */
	public void resetAll(String tmp) {

		// The order matters here: the pipeline is emptied first, then the PC goes back to
		// DefaultPC, and then the program instructions are restored, which reverses what a run
		// changed.
		processeur.resetAll();

		// initialisation du pc (Program Counter) dans le systeme
		// par defaut. avec DefaultPC
		processeur.initDebutProgramme(DefaultPC);

		// retablissement du programme
		memoireProgramme.reinitialiseInstructions();

		terminal.println("Reset processor (empty pipeline) : OK");
	}

	// ---------------------------------------------------------------------------------------

	public void setGraphiqueSimulation(boolean gr) {
		terminal.setModeGraphique(gr);
	}

	// ---------------------------------------------------------------------------------------

	public void setSortieTexteGraphique(Terminable ptx) {
		terminal.setPanelTextArea(ptx);
	}

	// ---------------------------------------------------------------------------------------

	/**
	 * Configure le nombre d'etages d'execution du pipeline
	 */
	public static void ConfigurationPipeline(String tmp) {
		// A non-numeric argument throws NumberFormatException in all of these handlers.
		int n = Integer.parseInt(tmp);
		processeur.controleur.ConstructionPipeline(n);
		println("Configuration of pipeline : OK");
	}

	// ---------------------------------------------------------------------------------------

	public static void ConfigurationIntegerRegister(String tmp) {
		int n = Integer.parseInt(tmp);
		processeur.setTailleIntegerRegister(n);
		println("Configuration of integer file registers : OK");
	}

	// ---------------------------------------------------------------------------------------

	public static void ConfigurationFloatRegister(String tmp) {
		int n = Integer.parseInt(tmp);
		processeur.setTailleFloatRegister(n);
		println("Configuration of float file registers : OK");
	}

	// ---------------------------------------------------------------------------------------

	public static Instruction getInstructionPC(int pc) {
		return memoireProgramme.getInstructionPC(pc);
	}

	// ---------------------------------------------------------------------------------------

	public static void printlndebug(String message) {
		if (DEBUG)
			{terminal.println(message);}
	}

	// ---------------------------------------------------------------------------------------

	public static void printdebug(String message) {
		if (DEBUG)
			{terminal.print(message);}
	}

	// ---------------------------------------------------------------------------------------

	/** Imprime un message sur la sortie du Terminal */
	public static void print(String message) {
		terminal.print(message);
	}

	// ---------------------------------------------------------------------------------------

	/**
	 * Imprime une ligne sur la sortie du Terminal
	 */
	public static void println(String message) {
		terminal.println(message);
	}

	// ---------------------------------------------------------------------------------------

	/**
	 * Lecture de la configuration dans un fichier
	 */
	public void LectureConfiguration(String Fichier) {

		String Ligne = new String();
		RandomAccessFile contenu_fichier = null;

		// The line counter starts at 1 so the error message gives the 1-based number of the line
		// that failed.
		int i = 1;
		try {
			contenu_fichier = new RandomAccessFile(Fichier, "r");
			Ligne = contenu_fichier.readLine();
			while (Ligne != null) {
				// Execution de la commande
				terminal.execute(Ligne);

				Ligne = contenu_fichier.readLine();
				i++;
			}
		} catch (IOException e) {
			terminal.println("Error : Problem during file read <" + Fichier
					+ ">");
		} catch (NoSuchElementException e) {
			terminal.println("Error : Format problem during file read <"
					+ Fichier + ">");
			terminal.println("Line : " + i + " : " + Ligne);
		} finally {
			try {
				if (contenu_fichier != null)
					{contenu_fichier.close();}
			} catch (IOException e) {
			}
		}
	}

	// ---------------------------------------------------------------------------------------

	/**
	 * Lecture du fichier et enregistrement des instructions dans la mémoire
	 * programme
	 */
	public void LectureFichier(String NomFichierComplet) {

		// The file name is stored before parsing. The trace setters pass NomFichier, so traces
		// name the last file loaded, even one that failed.
		NomFichier = NomFichierComplet;
		cheminFichier = NomFichierComplet;
		Definitions definitions = new Definitions();

		int i = 0;
		int nblignes = 0;
		int pc = 0; // pc courant du programme, pic courant du code, pointeur
		// courant
		int sp = 0; // pointeur pour la pile
		int nboperandes = 0;
		// The lost-cycle count is set back to zero on each load. Otherwise the count shown after
		// several loads in a row would carry over from earlier programs.
		Instruction.setNbCyclesPerdus(0); // permet d'initialiser le nombre de
		// cycles perdus quand on lit un nouveau
		// fichier. Sans cette initialisation, il
		// y a un décallage au niveau de
		// l'affichage du nb de aux fins de plusieurs chargements.
		// le booleen memdonneesactif permet de savoir si on lit le programme ou
		// les donnees.
		boolean memdonneesactif = true;

		String Ligne = new String();
		String operande1 = "";
		String operande2 = "";
		String operande3 = "";
		RandomAccessFile contenu_fichier = null;

		String instruction;
		String element;

		try {
			contenu_fichier = new RandomAccessFile(NomFichierComplet, "r");
			Ligne = contenu_fichier.readLine();
			while (Ligne != null) {
				// Suppression des caracteres de commentaire
				if (Ligne.indexOf("--") != -1)
					{Ligne = Ligne.substring(0, Ligne.indexOf("--"));}

				// Suppression des espaces inutiles sur une ligne (en debut et
				// en fin)
				if (Ligne.equals(""))
					;
				else
					// On transforme en lettres majuscules et on enleve les
					// espaces en debut et en fin
					{Ligne = Ligne.toUpperCase().trim();}

				// Substitution de mots dans la définition
				Ligne = definitions.substr(Ligne);

				// Ligne commence par|#.data|
				if (Ligne.startsWith(".DATA")) {
					memdonneesactif = true;
					// Passage au niveau des donnees
					if (!Ligne.endsWith(".DATA"))
						// si c'est écrit .DATA adresse alors recuperation de
						// l'adresse et initialisation du compteur pc
						{pc = Integer.parseInt("0"
								+ Ligne.substring(".DATA".length()).trim());}
					// Initialisation de la zone de donnees (si utilise dans la
					// memoire)
					memoireDonnees.setZoneDonnees(pc);
				} else if (Ligne.startsWith(".ALIAS")) {
					String ligneAlias = Ligne.substring(".ALIAS".length())
							.trim();
					// recuperation des parametres du ALIAS
					String alias = ligneAlias.substring(0,
							ligneAlias.indexOf(" ")).trim();
					int valeur = 0;
					// transformation de la valeur alphanumerique en nombre
					valeur = Integer.parseInt("0"
							+ ligneAlias
									.substring((alias.length())).trim());
					// initialisation d'un label dans la zone de donnees (si
					// uitlise dans la memoire)
					memoireDonnees.setLabel(alias, valeur);
				} else if (Ligne.startsWith(".DEF")) {
					String ligneDefinition = Ligne.substring(".DEF".length())
							.trim();
					// recuperation des parametres du DEF
					String definition = ligneDefinition.substring(0,
							ligneDefinition.indexOf(" "))
							.trim();
					String valeurDefinition = ligneDefinition.substring(
							definition.length()).trim();
					// Ajout d'une définition
					definitions.setDefinitions(definition, valeurDefinition);
				} else if (Ligne.startsWith(".GLOBAL")) {
					String Label = Ligne.substring(".GLOBAL".length()).trim();
					// initialisation d'un label dans la zone de donnees
					memoireDonnees.setLabel(Label, pc);
					printlndebug("Label declaration : " + Label + " = " + pc);
				} else if (Ligne.startsWith(".PROGRAM")) {
					memdonneesactif = false;
					// Passage au niveau du programme
					if (!Ligne.endsWith(".PROGRAM")) {
						// recuperation de l'adresse du premier programme et
						// initialisation du compteur pc
						pc = Integer.parseInt("0"
								+ Ligne.substring(".PROGRAM".length())
										.trim());
					}

					// commande initStart (fait 2 choses : met le PC (program
					// counter) à l'adresse indiquée et initialise le defaultPC)
					DefaultPC = pc;
					processeur.initDebutProgramme(DefaultPC);

					printlndebug("Start address for program = " + pc);
					// Initialisation de la zone de programme (si utilise dans
					// la memoire)
					memoireProgramme.setZoneProgramme(pc);
				} else if (Ligne.startsWith(".STACK")) {
					// .STACK switches back to data mode. Without an explicit address the stack
					// starts at the current pc, i.e. just after whatever was read last.
					memdonneesactif = true;
					if (!Ligne.endsWith(".STACK"))
						// si l'adresse de la pile est donnee
						{sp = Integer.parseInt("0"
								+ Ligne.substring(".STACK".length()).trim());}
					else
						{sp = pc;}
					// Initialisation de la pile (si utilise dans la memoire)
					memoireDonnees.setZonePile(sp);
					// Init de la pile (si utilise dans le controleur du
					// processeur)
					Controleur.initAdressePile(sp);
				}

				else if (Ligne.startsWith(".END")) {
					// Ajout instruction EOP
					memoireProgramme.setInstruction(pc, new Instruction(pc,
							Instruction.EXIT));
					pc++;

					// Ajout EOP pour les instructions non encore definies
					for (i = pc; i < memoireProgramme.size(); i++) {
						// This loop reuses i, which only the line counter of LectureConfiguration
						// would need; nblignes is the counter used in the error report here.
						memoireProgramme.setInstruction(i, new Instruction(i,
								Instruction.EXIT));
					}
				}

				else if (Ligne.startsWith(";") || Ligne.equals(""))
					;
				else if (Ligne.startsWith("."))
					// Initialisation et utilisation de label
					{
					String Label = Ligne.substring(".".length()).trim();
					// A ".NAME" line names the current pc. Whether the label goes to data or
					// program memory depends on the last section directive; it is data mode until
					// the first .PROGRAM.
					if (memdonneesactif)
						{memoireDonnees.setLabel(Label, pc);}
					else
						{memoireProgramme.setLabel(Label, pc);}
				} else {
					StringTokenizer st = new StringTokenizer(Ligne, " ");

					// Premier mot de la ligne
					element = st.nextToken();

					// A first token not starting with a letter A to Z is read as a run of data
					// words, each parsed as an int and stored at pc, pc+1 and so on. A line "10 20
					// 30" at pc 100 fills 100, 101 and 102 and leaves pc at 103. A token that is
					// not an integer throws NumberFormatException, reported as a format problem.
					if (element.charAt(0) < 'A' || element.charAt(0) > 'Z')
						// Autre que des caratères de A à Z
						// -> on est au niveau des valeurs
						{
						memoireDonnees.setInteger(pc++, Integer
								.parseInt(element));
						while (st.hasMoreTokens()) {
							element = st.nextToken();
							memoireDonnees.setInteger(pc++, Integer
									.parseInt(element));
						}
					} else
						// C'est un mot valide et sinon
						{
						// extraction de l'instruction
						instruction = element;
						nboperandes = 0;

						// extraction de l'opérande 1 jusqu'à la virgule
						if (st.hasMoreTokens()) {
							// Switching the delimiter to "," makes the rest of the line split on
							// commas, so "ADD R1, R2, R3" gives "R1", "R2" and "R3" once trimmed.
							// Anything past a third comma is dropped. The operande variables are
							// not cleared between lines, but nboperandes decides how many of them
							// are read, so leftovers never reach an Instruction.
							operande1 = st.nextToken(",").trim();
							nboperandes++;
						}
						// extraction de l'opérande 2 jusqu'à la virgule
						if (st.hasMoreTokens()) {
							operande2 = st.nextToken(",").trim();
							nboperandes++;
						}
						// extraction de l'opérande 3 jusqu'à la virgule
						if (st.hasMoreTokens()) {
							operande3 = st.nextToken(",").trim();
							nboperandes++;
						}

						if (!Instruction
								.testInstructionValide(instruction)) {
							terminal.println("Instruction <" + instruction
									+ "> invalide");
							// An unknown mnemonic is swapped for the INVALID entry of
							// Instruction.Mnemoniques so the line still takes one program slot and
							// later addresses do not shift.
							instruction = Instruction.Mnemoniques[Instruction.INVALID];
						}

						if (nboperandes == 0)
							{
							// Enregistrer l'instruction dans la mémoire
							// programme
							memoireProgramme.setInstruction(pc,
									new Instruction(pc, instruction));
							pc++;
						} else if (nboperandes == 1)
							{
							if (!testOperandeValide(operande1)) {
								terminal.println("Operande <" + operande1
										+ "> invalide");
								// A bad operand becomes "??" after the message is printed, and the
								// instruction is still stored.
								operande1 = "??";
							}
							// Enregistrer l'instruction dans la mémoire
							// programme
							memoireProgramme.setInstruction(pc,
									new Instruction(pc, instruction,
											operande1));
							pc++;
						} else if (nboperandes == 2)
							{
							if (!testOperandeValide(operande1)) {
								terminal.println("Operande <" + operande1
										+ "> invalide");
								operande1 = "??";
							}
							if (!testOperandeValide(operande2)) {
								terminal.println("Operande <" + operande2
										+ "> invalide");
								operande2 = "??";
							}
							// Enregistrer l'instruction dans la mémoire
							// programme
							memoireProgramme.setInstruction(pc,
									new Instruction(pc, instruction,
											operande1, operande2));
							pc++;
						} else if (nboperandes == 3)
							{
							if (!testOperandeValide(operande1)) {
								terminal.println("Operande <" + operande1
										+ "> invalide");
								operande1 = "??";
							}
							if (!testOperandeValide(operande2)) {
								terminal.println("Operande <" + operande2
										+ "> invalide");
								operande2 = "??";
							}
							if (!testOperandeValide(operande3)) {
								terminal.println("Operande <" + operande3
										+ "> invalide");
								operande3 = "??";
							}
							// Enregistrer l'instruction dans la mémoire
							// programme
							memoireProgramme.setInstruction(pc,
									new Instruction(pc, instruction,
											operande1, operande2, operande3));
							pc++;

						}
					}
				}

				Ligne = contenu_fichier.readLine();
				nblignes++;

			}
			terminal.println("Load file : OK");
		} catch (IOException e) {
			terminal.println("Error : Problem during file read <"
					+ NomFichierComplet + ">");
			terminal.println("Load file : FAILED !!! ");
		} catch (RuntimeException e) {
			terminal.println("Error : Format problem during file read <"
					+ NomFichierComplet + ">");
			// nblignes counts only lines that were fully handled, so the number shown is the
			// zero-based index of the failing line.
			terminal.println("Line : " + nblignes + " : " + Ligne);
			terminal.println("Load file : FAILED !!! ");
		} finally {
			try {
				if (contenu_fichier != null)
					{contenu_fichier.close();}
			} catch (IOException e) {
			}
		}

		// Program labels are resolved after the read loop, including after a failed read, so
		// forward references to labels defined later in the file work.
		memoireProgramme.setLabels();
	} // end LectureFichier

	// ---------------------------------------------------------------------------------------

	/**
	 * Teste si l'operande est un registre entier ou flottant
	 */
	boolean testOperandeValide(String op) {

		if (processeur.SiRegistreExisteAlorsDisponible(op))
			{return true;}

		return false;
	}

	// ---------------------------------------------------------------------------------------

	public void setDebug(boolean d) {
		DEBUG = d;
	}

	// ---------------------------------------------------------------------------------------

	/**
	 * Positionne si on doit avoir la trace sur les donnees
	 */
	public void setMemoryDataTrace(String tmp) {
		// Only the exact lowercase strings "true" and "false" are accepted; any other value
		// changes nothing.
		if (tmp.equals("true"))
			{setTraceData(true);}
		if (tmp.equals("false"))
			{setTraceData(false);}
	}

	// ---------------------------------------------------------------------------------------

	/**
	 * Positionne si on doit avoir la trace sur les donnees
	 */
	public void setTraceData(boolean b) {
		Processeur.setTraceData(b, NomFichier);
	}

	// ---------------------------------------------------------------------------------------

	/**
	 * Positionne si on doit avoir la trace des instructions
	 */
	public void setMemoryInstructionTrace(String tmp) {
		if (tmp.equals("true"))
			{setTraceInstructions(true);}
		if (tmp.equals("false"))
			{setTraceInstructions(false);}
	}

	// ---------------------------------------------------------------------------------------

	/**
	 * Positionne si on doit avoir la trace des instructions
	 */
	public void setTraceInstructions(boolean b) {
		Processeur.setTraceInstructions(b, NomFichier);
	}

	// ---------------------------------------------------------------------------------------

	public boolean getDebug() {
		return DEBUG;
	}

	// ---------------------------------------------------------------------------------------

	/** cycle number is returned as a Prompt value */
	@Override
	public String getPrompt() {
		// The prompt shows the current cycle number, so it changes after every cycle command.
		return "Processor " + processeur.getCycle() + ">";
	}

	// ---------------------------------------------------------------------------------------

	public static Registre getRegistreEntier(int n) {
		return processeur.getRegistreEntier(n);
	}

	// ---------------------------------------------------------------------------------------

	public static Registre getRegistreFlottant(int n) {
		return processeur.getRegistreFlottant(n);
	}

	// ---------------------------------------------------------------------------------------

	public static Nombre getCaseDataMemoire(int adresse) {
		return memoireDonnees.getCaseDataMemoire(adresse);
	}

	// ---------------------------------------------------------------------------------------

	/** Renvoit l'etage du pipeline */
	public static Stage getEtagePipeline(int n) {
		return processeur.controleur.getStage(n);
	}

	// ---------------------------------------------------------------------------------------

	@Override
	public void setText(String message) {
		System.out.println(message);
	}

	// ---------------------------------------------------------------------------------------

	/**
	 * Construction du systeme et lancement du traitement des commandes
	 */
	public static void main(String[] args) {
		new Systeme();
		// A null command line starts the interactive loop of the Terminal.
		terminal.execute(null);
	}

}
