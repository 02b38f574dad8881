package instruction;

import quatatro.FileRegistresEntiers;
import quatatro.FileRegistresFlottants;

import memoire.MemoireDonnees;
import memoire.MemoireProgramme;

import nombre.Nombre;

import processeur.Controleur;
import processeur.Processeur;

/**
 * Les intructions possibles en langage assembleur correspondent exactement aux instructions de la machine.
 * <LI>Il n'y a pas de gestion du flag Overflow.
 */
public class Instruction
{
    // Cette fonction decrit une instruction du processeur
    /**
     * Attribut public permettant d'indiquer si une instruction a ete executee ou non.
     */
    public boolean DejaExecutee = false;


    // La prediction
    /** Absence de prediction */
    public final static int AUCUNE = 0;
    /** Appliquer un branchement tardif */
    public final static int RETARDE = 1;
    /** Faire une prediction statique */
    public final static int STATIQUE = 2;
    /** faire une prediction dynamique */
    public final static int DYNAMIQUE = 3;
    /** Stocke le type de prediction actuellement utilisee par l'interface graphique */
    public static int Prediction = AUCUNE;

    // Les differents types de predictions statiques
    /** Absence de prediction */
    public final static int STATIQUE_AUCUNE = 0;
    /** Prendre les branchements en avant */
    public final static int STATIQUE_AVANT_PRENDRE = 1;
    /** ne pas prendre les branchements en avant */
    public final static int STATIQUE_AVANT_NE_PAS_PRENDRE = 2;
    /** Prendre les branchements en arriere */
    public final static int STATIQUE_ARRIERE_PRENDRE = 1;
    /** ne pas prendre les branchements en arriere */
    public final static int STATIQUE_ARRIERE_NE_PAS_PRENDRE = 2;

    /** Stocke la Prediction statique identifiee avant par l'interface graphique */
    public static int Prediction_Statique_Avant = STATIQUE_AUCUNE;
    /** Stocke la Prediction statique identifiee arriere par l'interface graphique */
    public static int Prediction_Statique_Arriere = STATIQUE_AUCUNE;

    // Les differents types de predictions dynamiques
    /** Absence de prediction */
    public final static int DYNAMIQUE_AUCUNE = 0;
    /** Prediction dynamique utilisant un bit */
    public final static int DYNAMIQUE_1_BIT = 1;
    /** Prediction dynamique utilisant deux bits */
    public final static int DYNAMIQUE_2_BITS = 2;
    /** la prediction dynamique utilisee */
    public static int Prediction_Dynamique = DYNAMIQUE_AUCUNE;

    // Les differentes operations
    /** Operation de lecture de memoire */
    public final static int LI = 0;
    /** Operation d'ecriture en memoire */
    public final static int SI = 1;
    /** Operation de lecture de memoire */
    public final static int LF = 2;
    /** Operation d'ecriture en memoire */
    public final static int SF = 3;
    /** Operation d'addition entiere */
    public final static int ADD = 4;
    /** Operation de soustraction entiere */
    public final static int SUB = 5;
    /** Operation de multiplication entiere */
    public final static int MULT = 6;
    /** Operation de division entiere */
    public final static int DIV = 7;
    /** Operation de OU logique */
    public final static int OR = 8;
    /** Operation de ET logique */
    public final static int AND = 9;
    /** Operation de OU exclusif */
    public final static int XOR = 10;
    /** Operation de NON ET logique */
    public final static int NAND = 11;
    /** Operation de NON OU logique */
    public final static int NOR = 12;
    /** Operation d'addition flottante */
    public final static int ADDF = 13;
    /** Operation de soustraction flottante */
    public final static int SUBF = 14;
    /** Operation de multiplication flottante */
    public final static int MULTF = 15;
    /** Operation de division flottante */
    public final static int DIVF = 16;
    /** La branchement inconditionnel */
    public final static int BR = 17;
    /** La branchement si 0 */
    public final static int BRZ = 18;
    /** La branchement si pas 0 */
    public final static int BRNZ = 19;
    /** La branchement si positif */
    public final static int BRP = 20;
    /** La branchement si negatif */
    public final static int BRN = 21;
    /** L'instruction Move */
    public final static int MOVE = 22;
    /** L'instruction Move conditionnel si zero */
    public final static int CMOVZ = 23;
    /** L'instruction Move conditionnel si non zero */
    public final static int CMOVNZ = 24;
    /** L'instruction Move conditionnel si positif */
    public final static int CMOVP = 25;
    /** L'instruction Move conditionnel si negatif */
    public final static int CMOVN = 26;
    /** Operation flottante de move */
    public final static int FMOVE = 27;
    /** Operation de PUSH */
    public final static int PUSH = 28;
    /** Operation de POP */
    public final static int POP = 29;
    /** Operation de NOP */
    public final static int NOP = 30;
    /** Operation de STALL */
    public final static int STALL = 31;
    // Cette Mnemonique Sert pour son codage binaire de l'instruction
    /** Operation invalide */
    public final static int INVALID = 32;
    /** Operation de Stop simulation */
    public final static int EXIT = 33;
    /** Operation ne faisant rien */
    public final static int VIDE = 34;

    /** Le nom en clair des mnemoniques correspondant */
    public static String[] Mnemoniques = {"LI", "SI", "LF", "SF",
                                          "ADD", "SUB", "MULT", "DIV",
                                          "OR", "AND", "XOR", "NAND", "NOR",
                                          "ADDF", "SUBF", "MULTF", "DIVF",
                                          "BR", "BRZ", "BRNZ", "BRP", "BRN",
                                          "MOVE", "CMOVZ", "CMOVNZ", "CMOVP", "CMOVN", "FMOVE",
                                          "PUSH", "POP",
                                          "NOP", "STALL", "????", "EXIT", ""};

    /** Les differentes memoires. */
    public static MemoireDonnees memoireDonnees;
    /** Les differentes memoires. */
    public static MemoireProgramme memoireProgramme;
    /** Les differentes memoires. */
    public static FileRegistresEntiers fileRegEntier;
    /** Les differentes memoires. */
    public static FileRegistresFlottants fileRegFlottant;



    /**
     * ATTRIBUTS INDIVIDUELLE DES INSTRUCTIONS
     */

    /** Le type d'instruction */
    public int type;
    /** Le codage binaire de l'instruction */
    public String Codage;
    /** Indique que l'instruction travaille avec le registre pile ou pas */
    public boolean typePile = false;
    /** Indique que l'operande 0 a ete incremente ou non */
    public boolean postIncrementationOp0 = false;
    /** Indique que l'operande 0 a ete decremente ou non */
    public boolean postDecrementationOp0 = false;
    /** Indique que l'operande 1 a ete incremente  ou non*/
    public boolean postIncrementationOp1 = false;
    /** Indique que l'operande 1 a ete decremente ou non */
    public boolean postDecrementationOp1 = false;
    /** Indique que l'operande 2 a ete incremente  ou non*/
    public boolean postIncrementationOp2 = false;
    /** Indique que l'operande 2 a ete decremente ou non */
    public boolean postDecrementationOp2 = false;
    /** Indique que l'operande 0 a ete incremente ou non */
    public boolean preIncrementationOp0 = false;
    /** Indique que l'operande 0 a ete decremente ou non */
    public boolean preDecrementationOp0 = false;
    /** Indique que l'operande 1 a ete incremente  ou non*/
    public boolean preIncrementationOp1 = false;
    /** Indique que l'operande 1 a ete decremente ou non */
    public boolean preDecrementationOp1 = false;
    /** Indique que l'operande 2 a ete incremente  ou non*/
    public boolean preIncrementationOp2 = false;
    /** Indique que l'operande 2 a ete decremente ou non */
    public boolean preDecrementationOp2 = false;
    /** Le nombre d'operande. */
    public int nbOperandes;
    /** La liste des operandes. */
    public String[] operandes = new String[3];
    /** Les valeurs des operandes associees. */

    public Nombre[] valeursOperandes = new Nombre[3];

    /** Les valeurs des operandes associees. */
    public Nombre valeurDestination = new Nombre();

    // Determine si l'operation est entiere ou flottante
    /** Type d'instruction */
    public boolean InstructionEntiere = true;


    /** Le nombre de fois que l'instruction a ete executee. */
    public int nbExecutions = 0; // Sert pour les statistiques
    /** Le nombre de fois que l'instruction a ete lue. */
    public int nbLectures = 0; // Sert pour les statistiques
    /** Le nombre de bonnes predictions. */
    public int nbBonnesPredictions = 0;// Sert pour les statistiques

    /** Le nombre de cycles perdus a cause d'une mauvaise prediction. */
    public static int nbCyclesPerdus = 0; // Sert pour les statistiques (!!!Attention variable de classe)
    /** Flag indiquant si l'instruction realise un saut ou pas. */
    public boolean Saut = false;



    // Donne l'hypothese actuellement prise en compte pour les branchements
    /** Hypothese : prendre le branchement */
    public final static int HYPOTHESE_PRENDRE = 0;
    /** Hypothese : ne pas prendre le branchement */
    public final static int HYPOTHESE_NE_PAS_PRENDRE = 1;
    public int Hypothese = HYPOTHESE_NE_PAS_PRENDRE;

    // dans le cas d'une instruction chargee directement dans le slot de chargement
    /** Detecte que l'instruction a charge une prediction */
    public boolean InstructionPredite = false;


    // Donne l'historique pour la prediction dynamique
    /** Pas d'historique eventuellement au demarrage ou en statique */
    public final static int PAS_HISTORIQUE = -1;
    /** Historique du branchement etant pris pour un predicteur a 1 et 2 bits. */
    public final static int HISTORIQUEMENT_PRIS = 0;
    /** Historique du branchement etant faiblement pris pour prediction a 2 bits. */
    public final static int HISTORIQUEMENT_FAIBLEMENT_PRIS = 1;
    /** Historique du branchement etant faiblement non pris pour prediction a 2 bits. */
    public final static int HISTORIQUEMENT_FAIBLEMENT_NON_PRIS = 2;
    /** Historique du branchement etant non pris pour un predicteur a 1 et 2 bits. */
    public final static int HISTORIQUEMENT_NON_PRIS = 3;
    /** L'historique de la prediction dynamique utilisee */
    public int Historique = PAS_HISTORIQUE;
    /** Pour faire un affichage */
    public String[] StringHistorique = {"T", "FT", "FNT", "NT"};

    // Les differents types de Saut possible
    /** Branchement a prendre */
    public final static int BRANCHEMENT_PRIS = -1;
    /** Branchement a ne pas prendre */
    public final static int BRANCHEMENT_NON_PRIS = 1;


    /** Le saut a-t-il ete calcule ?. */
    public boolean SautCalcule = false;

    // Donne le type d'Adressage a regarder
    /** Adressage aucun. */
    public final static int AUCUN = 0;
    /** Adressage immediat. */
    public final static int IMMEDIAT = 1;
    /** Adressage indirect. */
    public final static int INDIRECT = 2;
    /** Adressage actuellement utilisee. */
    public int Adressage = AUCUN;

    // Indique si l'instruction est a prendre en compte ou on
    /** Flag pour invalider ou non une instruction dans le pipeline. */
    public boolean InstructionInvalidee = false;


    /** Si une instruction a un point d'arret. */
    public boolean withBreakPoint = false;



    /** L'adresse  de l'instruction. */
    public int Adresse;



    /** Le label. */
    public String Label;

    /**
     * Constructeur d'instruction ayant trois operandes
     * @param adresse l'adresse de l'instruction
     * @param inst le type d'instruction
     * @param op0 operande 0
     * @param op1 operande 1
     * @param op2 operande 2
     */
    public Instruction(int adresse, int inst, String op0, String op1, String op2)
    {
        // Le nombre d'operandes
        Adresse = adresse;
        type = inst;
        nbOperandes = 3;
        operandes[0] = op0;
        operandes[1] = op1;
        operandes[2] = op2;
        Label = new String("");
        // Only ADDF through DIVF are marked as non-integer. LF, SF and FMOVE keep
        // InstructionEntiere true.
        if( (inst >= ADDF) && (inst <= DIVF)) InstructionEntiere = false;
        //----CALCUL DU SAUT

        SautCalcule = false;

        // On determine si on travaille sur la pile ou pas

        if(op0.startsWith("SP") || op0.startsWith("(SP")) typePile = true;
        if(op1.startsWith("SP") || op1.startsWith("(SP")) typePile = true;
        // Operand 1 is also tested by suffix, so both (++SP) and (SP++) forms are recognised.
        if(op1.endsWith( "SP") || op1.endsWith("SP)")) typePile = true;
        // Detection des pre et post incrementations et decrementations
        if( op0.startsWith("(++")) preIncrementationOp0 = true;
        // The increment and decrement flags are recognised only inside parentheses, for example
        // "(SP++)" or "(--SP)".
        if( op0.endsWith("++)")) postIncrementationOp0 = true;
        if( op0.startsWith("(--")) preDecrementationOp0 = true;
        if( op0.endsWith("--)")) postDecrementationOp0 = true;
        if( op1.startsWith("(++")) preIncrementationOp1 = true;
        if( op1.endsWith("++)")) postIncrementationOp1 = true;
        if( op1.startsWith("(--")) preDecrementationOp1 = true;
        if( op1.endsWith("--)")) postDecrementationOp1 = true;
        if( op2.startsWith("(++")) preIncrementationOp2 = true;
        if( op2.endsWith("++)")) postIncrementationOp2 = true;
        if( op2.startsWith("(--")) preDecrementationOp2 = true;
        if( op2.endsWith("--)")) postDecrementationOp2 = true;

        // Codage depends on type. The String constructors start as NOP and recompute Codage
        // through setInstruction when the mnemonic matches.
        Codage = CodeInstruction();

    }



    /**
     * Constructeur d'instruction avec deux operandes
     * @param adresse l'adresse de l'instruction
     * @param inst le type d'instruction
     * @param op0 operande 0
     * @param op1 operande 1
     */
    public Instruction(int adresse, int inst, String op0, String op1)
    {
        this(adresse, inst, op0, op1, "");
        // nbOperandes is overridden after delegation, so the empty padded operands are never
        // listed by getMnemonique.
        nbOperandes =  2;
    }


    /**
     * Constructeur d'instruction ayant une seule operande
     * @param adresse l'adresse de l'instruction
     * @param inst le type d'instruction
     * @param op0 operande 0
     */
    public Instruction(int adresse, int inst, String op0)
    {
        this(adresse, inst, op0, "", "");
        nbOperandes =   1;
    }




    /**
     * Constructeur d'instruction n'ayant pas operande
     * @param adresse l'adresse de l'instruction
     * @param inst le type d'instruction
     */
    public Instruction(int adresse, int inst)
    {
        this(adresse, inst, "", "", "");
        nbOperandes = 0;
    }


    /**
     * Constructeur d'instruction ayant trois operandes
     * @param adresse l'adresse de l'instruction
     * @param inst le type d'instruction
     * @param op0 operande 0
     * @param op1 operande 1
     * @param op2 operande 2
     */
    public Instruction(int adresse, String inst, String op0, String op1, String op2)
    {
        this(adresse, Instruction.NOP, op0, op1,op2);
        // An unknown mnemonic leaves the instruction as NOP, because changeTypeInstruction ignores
        // names it cannot match.
        changeTypeInstruction(inst);
    }


    /**
     * Constructeur d'instruction avec deux operandes
     * @param adresse l'adresse de l'instruction
     * @param inst le type d'instruction
     * @param op0 operande 0
     * @param op1 operande 1
     */
    public Instruction(int adresse, String inst, String op0, String op1)
    {
        this(adresse, Instruction.NOP, op0, op1);
        changeTypeInstruction(inst);
    }

    /**
     * Constructeur d'instruction avec une operande
     * @param adresse l'adresse de l'instruction
     * @param inst le type d'instruction
     * @param op0 operande 0
     */
    public Instruction(int adresse, String inst, String op0)
    {
        this(adresse, Instruction.NOP, op0);
        changeTypeInstruction(inst);
    }


    /**
     * Constructeur d'instruction n'ayant pas operande.
     * @param adresse l'adresse de l'instruction
     * @param inst le type d'instruction
     */
    public Instruction(int adresse, String inst)
    {
        this(adresse, Instruction.NOP);
        changeTypeInstruction(inst);
    }




    /**
     * Permet de savoir si on rentre un type d'instruction valide
     * @param inst le nom de l'instruction
     * @return <code>true</code> si c'est une mnemonique valide, sinon <code>false</code>.
     */
    public static boolean testInstructionValide(String inst)
    {
        boolean result = false;
        for(int i = 0; i < Mnemoniques.length && !result; i++)
        {
            // Because VIDE's mnemonic is "", an empty input is also accepted as valid.
            if(inst.toUpperCase().equals(Mnemoniques[i]) )
                result = true;
        }
        return result;
    }





    /**
     * Permet de changer le type d'instruction en fonction du nom de l'instruction sous forme d'une chaine de caractere.
     * @param inst le nom de l'instruction
     */
    public void changeTypeInstruction(String inst)
    {
        // On recherche le bon code correspondant à la chaine de caractères inst
        int indice = -1;
        for(int i = 0; i < Mnemoniques.length; i++)
        {
            // The match is case-sensitive, unlike testInstructionValide, which upper-cases its
            // input first. A lowercase name that passes validation will stay NOP here. An empty
            // string matches VIDE, which is the last entry.
            if(Mnemoniques[i].equals(inst))
                indice = i;
        }
        if(indice != -1)
        {
            setInstruction(indice);
        }
    }





    /**
     * Permet de determiner une instruction avec les modes d'adressage en fonction de son type
     */
    public String CodeInstruction()
    {
        int nbBit;

        // Nombre de bits necessaires pour coder les instructions en binaire
        if( (type == VIDE) || (type == EXIT)) return "";
        // With 35 mnemonics, ceil(log2(35)) = 6 bits. For example, ADD (4) is encoded as
        // "000100...xx".
        nbBit = log2(Mnemoniques.length);
        String resultat = Dec2Bin(type, nbBit) + "...xx";
        return resultat;
    }




    /**
     * Log2 du nombre d'instructions.
     * @param n le nb d'instruction
     * @return log2(n)
     */
    public int log2(int n)
    {
        int resultat;
        // The result is rounded up, so 32 needs 5 bits and 33 needs 6. For n = 1 the result is 0.
        resultat = (int)Math.ceil(Math.log(n)/Math.log(2));
        return resultat;
    }




    /**
     * Permet de determiner une instruction avec les modes d'adressage en fonction de son type
     * @param n entier a transformer en chaine binaire
     * @param nbbits le nombre de bits a mettre dans la chaine
     * @return le corps principal de l'instruction
     */
    public String Dec2Bin(int n, int nbbits)
    {
        int tmp = n, reste;
        String resultat = new String();

        // Only the nbbits lowest bits are emitted, and higher bits are dropped. For example,
        // Dec2Bin(5, 3) gives "101". A negative n produces remainders of -1, which are written as
        // "0".
        for(int i = nbbits ; i != 0; i--)
        {
            // On extrait le bit de poids faible
            reste = tmp%2;

            // On le positionne dans la chaine
            if(reste == 1)
                resultat = "1" + resultat;
            else
                resultat = "0" + resultat;
            // On divise le nombre par deux
            tmp /= 2;
        }
        return resultat;

    }


    /**
     * Permet de modifier l'instruction.
     * @param adr l'adresse de l'instruction
     * @param instr une autre instruction
     */
    public void modifieInstruction(int adr, Instruction instr)
    {
        Adresse = adr;
        type =instr.type;
        DejaExecutee =instr.DejaExecutee;
        nbOperandes = instr.nbOperandes;
        // The operand array and the Nombre objects are shared with instr, not copied. Later writes
        // through either instruction are visible in both.
        operandes = instr.operandes;
        valeurDestination = instr.valeurDestination;
        valeursOperandes = instr.valeursOperandes;
        InstructionEntiere = instr.InstructionEntiere;
        Saut = instr.Saut;
        withBreakPoint = instr.withBreakPoint;
        Historique = instr.Historique;
        Hypothese = instr.Hypothese;
        InstructionPredite = instr.InstructionPredite;
        InstructionInvalidee = instr.InstructionInvalidee;
        SautCalcule = instr.SautCalcule;
        Adressage = instr.Adressage;
        Label = instr.Label;
        nbLectures = instr.nbLectures;
        nbExecutions = instr.nbExecutions;
        nbBonnesPredictions = instr.nbBonnesPredictions;
        typePile = instr.typePile;
        postDecrementationOp0 = instr.postDecrementationOp0;
        postDecrementationOp1 = instr.postDecrementationOp1;
        postDecrementationOp2 = instr.postDecrementationOp2;
        postIncrementationOp0 = instr.postIncrementationOp0;
        postIncrementationOp1 = instr.postIncrementationOp1;
        postIncrementationOp2 = instr.postIncrementationOp2;
        preDecrementationOp0 = instr.preDecrementationOp0;
        preDecrementationOp1 = instr.preDecrementationOp1;
        preDecrementationOp2 = instr.preDecrementationOp2;
        preIncrementationOp0 = instr.preIncrementationOp0;
        preIncrementationOp1 = instr.preIncrementationOp1;
        preIncrementationOp2 = instr.preIncrementationOp2;
        Codage = instr.Codage;
    }



    /**
     * Permet d'affecter une label.
     * @param l la chaine correspondant au nom du label
     */
    public void setLabel(String l)
    {
        Label = l;
    }

    /**
     * Recupere le label.
     * @return la chaine correspondant au nom du label
     */
    public String getLabel()
    {
        return Label;
    }

    /**
     * Le nombre de lecture en memoire pour la statistique.
     */
    public void addUneLecture()
    {
        nbLectures++;
    }

    /**
     * Permet d'initialiser les statistiques.
     */
    public void initialiseNbLectures()
    {
        nbLectures = 0;
    }

    /**
     * Permet d'obtenir le nombre de lectures en memoire
     * @return le nombre de lecture de cette memoire
     */
    public int getnbLectures()
    {
        return nbLectures;
    }








    /**
     * Le nombre d'execution de l'instruction lors de la statistique.
     */
    public void addUneExecution()
    {
        nbExecutions++;
    }

    /**
     * Permet d'initialiser les statistiques.
     */
    public void initialiseNbExecutions()
    {
        nbExecutions = 0;
    }

    /**
     * Permet d'obtenir le nombre d'executions
     * @return le nombre d'executions de cette instruction
     */
    public int getnbExecutions()
    {
        return nbExecutions;
    }



    /**
     * Le nombre de bonne prediction lors de la statistique.
     */
    public void addUneBonnePrediction()
    {
        nbBonnesPredictions++;
    }

    /**
     * Permet d'initialiser les statistiques.
     */
    public void initialiseBonnesPredictions()
    {
        nbBonnesPredictions = 0;
    }

    /**
     * Permet d'obtenir le nombre de bonnes predictions
     * @return le nombre de bonnes predictions pour les AIGUILLAGES
     */
    public int getnbBonnesPredictions()
    {
        return nbBonnesPredictions;
    }



    /**
     * Permet d'obtenir le code de l'instruction
     * @return le codage binaire de l'instruction
     */
    public String getCodage()
    {
        return Codage;
    }

    /**
     * Ajoute un cycle perdu.
     * Attention fonction statique
     */
    public static void addUnCyclePerdu()
    {
        nbCyclesPerdus++;
    }

    /**
     * Initialise le nombre de cycles perdus.
     * @param n le nombre de cycles perdus en initialisation des statitistques
     */
    public static void setCyclesPerdus(int n)
    {
        // The argument is ignored and the counter is always reset to zero. Use setNbCyclesPerdus
        // to restore a saved count.
        nbCyclesPerdus = 0;
    }


    /**
     * Permet d'installer le nombre de cycles pour reprendre les statitistiques la ou on en etait.
     * @param n le nombre de cycles supplementaires
     */
    public static void setNbCyclesPerdus(int n)
    {
        nbCyclesPerdus = n;
    }


    /**
     * Permet d'obtenir le nombre de cycles perdus.
     * @return le nombre de cycles perdus
     */
    public static int getNbCyclesPerdus()
    {
        return nbCyclesPerdus;
    }




    /**
     * Supprime la prediction pour les aiguillages
     */
    public static void setNoPrediction()
    {
        Prediction = AUCUNE;
    }

    /**
     * Mise en place du branchement tardif pour les aiguillages
     */
    public static void setDelayedBranch()
    {
        Prediction = RETARDE;
    }


    /**
     * Mise en place de la prediction statique pour les aiguillages
     */
    public static void setStaticPrediction()
    {
        Prediction = STATIQUE;
    }

    /**
     * Mise en place de la prediction dynamique pour les aiguillages
     */
    public static void setDynamicPrediction()
    {
        Prediction = DYNAMIQUE;
    }


    /**
     * Methode pour installer la prediction selon le sens du branchement
     * @param sens "+" ou "-"
     * @param prisPasPris taken ou not taken
     */
    public static void setSensStatiquePrediction(String sens, String prisPasPris)
    {
        // A sense other than "+" or "-" changes nothing. Any value other than "taken" selects not
        // taken.
        if(sens.equals("+"))
        {
            if(prisPasPris.equals("taken"))
                Prediction_Statique_Avant = STATIQUE_AVANT_PRENDRE;
            else
                Prediction_Statique_Avant = STATIQUE_AVANT_NE_PAS_PRENDRE;
        }
        if(sens.equals("-"))
        {
            if(prisPasPris.equals("taken"))
                Prediction_Statique_Arriere = STATIQUE_ARRIERE_PRENDRE;
            else
                Prediction_Statique_Arriere = STATIQUE_ARRIERE_NE_PAS_PRENDRE;
        }
    }

    /**
     * Methode pour installer la prediction selon le nombre de bits
     * @param n 1 ou 2
     */
    public static void setNumberOfBitForDynamicPrediction(String n)
    {
        // The text is parsed into a mode code: "1" selects DYNAMIQUE_1_BIT and "2" selects
        // DYNAMIQUE_2_BITS. Text that is not a number throws NumberFormatException.
        Prediction_Dynamique = Integer.parseInt(n);
    }



    /**
     * Methode pour changer le type de l'instruction
     * @param inst le type de l'instruction
     */
    public void setInstruction(int inst)
    {
        type = inst;
        Codage = CodeInstruction();
    }

    /**
     * Methode donnant la chaine correspondant a cette instruction
     * @return la chaine servant a la description
     */
    @Override
    public String toString()
    {
        String retour = new String();

        if( withBreakPoint )
            retour +="# ";
        else
            retour +="  ";
        retour += getMnemonique();
        retour += getRemarques();
        return retour;
    }


    /**
     * Obtient les remarques sur l'instruction si elle a ete invalidee.
     * @return la chaine de caracteres correspondant
     */
    public String getRemarques()
    {
        if( InstructionInvalidee)
            return new String("   Rem : Don't write target operande (nop)");
        return new String("");
    }




    /**
     * Permet d'obtenir le nombre d'operandes d'une instruction
     * @return le nombre d'operandes
     */
    public int getNbOperandes()
    {
        return nbOperandes;
    }

    /**
     * Permet d'affecter la valeur de l'une des operande.
     * @param i le numero de l'operande a modifier
     * @param valeur la valeur de cette operande
     */
    public void setValeurOperande(int i, Nombre valeur)
    {
        if(i == 0)
        {
            valeurDestination = valeur;
            // Slot 0 keeps a copy built with new Nombre, while valeurDestination keeps the
            // caller's object itself. Later setValue calls on slot 0 therefore do not reach the
            // caller until ecritureDestination copies the value across.
            valeursOperandes[i] = new Nombre(valeur);
        }
        else
            valeursOperandes[i] = valeur;
    }

    /**
     * Permet de recuperer l'une des operande.
     * @param n le numero de l'operande a recuperer
     * @return l'operande correspondante
     */
    public String getOperande(int n)
    {
        return operandes[n];
    }

    /**
     * Permet de recuperer la valeur entiere de l'une des operande.
     * @param n le numero de l'operande a recuperer
     * @return la valeur de cette operande
     */
    public int getIntOperande(int n)
    {
        return getValeurOperande(n).getIntValue();
    }


    /**
     * Permet d'obtenir l'adresse de l'instruction.
     * @return l'adresse de l'instruction
     */
    public int getAdresse()
    {
        return Adresse;
    }


    /**
     * Permet de recuperer la valeur flottante de l'une des operande.
     * @param n le numero de l'operande a recuperer
     * @return la valeur de cette operande
     */
    public float getFloatOperande(int n)
    {
        return getValeurOperande(n).getFloatValue();
    }

    /**
     * Permet de recuperer la valeur de l'une des operande.
     * @param n le numero de l'operande a recuperer
     * @return la valeur de cette operande
     */
    public Nombre getValeurOperande(int n)
    {
        // Operand 0 is read from valeurDestination, not from valeursOperandes[0], so it reflects
        // the last value written back as the destination.
        if(n == 0)
            return valeurDestination;
        else
            return valeursOperandes[n];
    }

    /**
     * Indique si l'instruction est un STALL.
     * @return <code>true</code> si c'est un STALL, sinon <code>false</code>.
     */
    public boolean isStall()
    {
        if(type == STALL)
            return true;
        else
            return false;
    }

    /**
     * Details des retards des branchements.
     * @return <code>true</code> si c'est un branchement, sinon <code>false</code>.
     */
    public boolean isBranchement()
    {
        if( (type == BR)  || (type == BRN) || (type == BRNZ) || (type == BRP) || (type == BRZ) )
            return true;
        else
            return false;
    }


    /**
     * Details des retards si c'est un branchement conditionnel.
     * @return <code>true</code> si c'est un branchement conditionnel, sinon <code>false</code>.
     */
    public boolean isBranchementConditionnel()
    {
        if( (type == BRN) || (type == BRNZ) || (type == BRP) || (type == BRZ) )
            return true;
        else
            return false;
    }


    /**
     * Details des retards si c'est un branchement inconditionnel.
     * @return <code>true</code> si c'est un branchement inconditionnel, sinon <code>false</code>.
     */
    public boolean isBranchementInconditionnel()
    {
        if(type == BR )
            return true;
        else
            return false;
    }



    /**
     * Calcul et retourne la prediction pour les branchements.
     * @param pc le compteur ordinal
     * @param adressecible l'adresse de saut
     * @return le nouveau PC
     */
    public int calculLaPredictionStatique(int pc, int adressecible)
    {
        // Statique
        int nouveauPC = pc;
        // If the target equals pc, the branch counts as forward. Any other target is backward. The
        // two ifs are mutually exclusive, so exactly one of them sets Hypothese.
        if(adressecible >= pc)
        {
            // Sens d'execution avant
            if(Prediction_Statique_Avant == STATIQUE_AVANT_PRENDRE)
            {
                nouveauPC = adressecible;
                Hypothese = HYPOTHESE_PRENDRE;
            }
            else
            {
                // The fall-through address is pc+1, so the program counter advances in steps of
                // one instruction, not in bytes.
                nouveauPC = pc+1;
                Hypothese = HYPOTHESE_NE_PAS_PRENDRE;
            }

        }

        // Because STATIQUE_ARRIERE_PRENDRE has the same value as STATIQUE_AVANT_PRENDRE (1), the
        // forward and backward settings are tested against the same codes.
        if(adressecible < pc)
        {
            // Sens d'execution arriere
            if( Prediction_Statique_Arriere == STATIQUE_ARRIERE_PRENDRE)
            {
                nouveauPC = adressecible;
                Hypothese = HYPOTHESE_PRENDRE;
            }
            else
            {
                nouveauPC = pc+1;
                Hypothese = HYPOTHESE_NE_PAS_PRENDRE;
            }

        }
        return (nouveauPC);

    }



    /**
     * Calcul et retourne la prediction pour les branchements.
     * @param pc le compteur ordinal
     * @param adressecible l'adresse de saut
     * @return le nouveau PC
     */
    public int calculLaPredictionDynamique(int pc, int adressecible)
    {
        // Dynamique
        int nouveauPC = pc;
        // With no history yet, the dynamic predictor falls back on the static rule. Hypothese is
        // then set by calculLaPredictionStatique.
        if(Historique == PAS_HISTORIQUE)
        {
            // Cas de l'initialisation
            // Dans ce cas, on fait une prediction statique
            nouveauPC = calculLaPredictionStatique(pc, adressecible);
        }
        else
        {
            // Prediction dynamique a un bit
            if( Prediction_Dynamique == DYNAMIQUE_1_BIT)
            {
                if( Historique == HISTORIQUEMENT_PRIS)
                {
                    nouveauPC = adressecible;
                    Hypothese = HYPOTHESE_PRENDRE;
                }
                else
                {
                    nouveauPC = pc +1;
                    Hypothese = HYPOTHESE_NE_PAS_PRENDRE;
                }
            }

            // Prediction dynamique a deux bit
            if( Prediction_Dynamique == DYNAMIQUE_2_BITS)
            {
                // States 0 and 1 predict taken, and states 2 and 3 predict not taken.
                if( (Historique == HISTORIQUEMENT_PRIS) || (Historique == HISTORIQUEMENT_FAIBLEMENT_PRIS))
                {
                    nouveauPC = adressecible;
                    Hypothese = HYPOTHESE_PRENDRE;
                }
                else
                {
                    nouveauPC = pc +1;
                    Hypothese = HYPOTHESE_NE_PAS_PRENDRE;
                }
            }
        }
        return (nouveauPC);

    }



    /**
     * Calcul et retourne la prediction pour les branchements
     * @param pc le compteur ordinal
     * @return le nouveau PC
     */
    public int calculLaPrediction(int pc)
    {

        int newpc = pc;
        // Calcul de la prediction pour les branchements
        String operande = getOperande(1);
        // La valeur de l'adresse
        Nombre valop;
        // Operand 1 is resolved as a label of program memory first. Anything else is parsed by
        // Nombre as a literal.
        if(memoireProgramme.isLabel(operande))
            valop = new Nombre(memoireProgramme.getAdresseLabel(operande) );
        else
            valop = new Nombre(operande);

        setValeurOperande(1, valop);

        int adressecible= getIntOperande(1);

        // Under AUCUNE or RETARDE, none of the branches below runs, so pc is returned unchanged.
        // Operand 1 has still been resolved and stored at this point.
        if( Prediction == STATIQUE)
        {
            newpc = calculLaPredictionStatique(pc, adressecible);
        }

        if (Prediction == DYNAMIQUE)
        {
            newpc = calculLaPredictionDynamique(pc, adressecible);
        }
        return (newpc);
    }


    /**
     * Permet de verifier que la prediction a ete correctement faite
     * @return <code>true</code> si la prediction est correcte, sinon <code>false</code>.
     */
    public boolean verifiePrediction()
    {

        boolean hypCorrecte = true;
        // The prediction is correct exactly when Saut and a taken hypothesis agree. Saut must
        // already have been computed by OperationBranchement or ReEvaluerBranchement before this
        // check.
        if(Saut)
        {
            if( Hypothese == HYPOTHESE_PRENDRE)
                hypCorrecte = true;
            else
                hypCorrecte = false;
        }
        else
        {
            if(Hypothese == HYPOTHESE_PRENDRE)
                hypCorrecte = false;
            else
                hypCorrecte = true;
        }
        return (hypCorrecte);
    }

    /**
     * Mise a jour de l'historique de prediction
     */
    public void miseAJourHistorique()
    {
        if( Prediction_Dynamique == DYNAMIQUE_1_BIT )
        {
            if( Saut )
            {
                Historique = HISTORIQUEMENT_PRIS;
            }
            else
            {
                Historique = HISTORIQUEMENT_NON_PRIS;
            }
        }
        if( Prediction_Dynamique == DYNAMIQUE_2_BITS)
        {
            if( Saut )
            {
                // In 2-bit mode a taken branch steps the state down by one:
                // NT(3)->FNT(2)->FT(1)->T(0), and T(0) stays T(0). A not-taken branch steps up:
                // T(0)->FT(1)->FNT(2)->NT(3), and NT(3) stays NT(3), as setHistorique clamps to
                // 0..3.
                Historique = Math.max(Historique - 1, HISTORIQUEMENT_PRIS);
            }
            else
            {
                // If Historique is still PAS_HISTORIQUE (-1), the result is 0, which means taken.
                Historique = Math.min(Historique + 1, HISTORIQUEMENT_NON_PRIS);
            }
        }
    }


    /**
     * Calcul l'adresse a laquelle branchement.
     * @return l'adresse concernee
     */
    public int getAdresseDeSaut()
    {
        // La variable d'adresse de saut si on appelle deux fois le calcul
        String operande = getOperande(0);

        // La valeur de l'adresse
        Nombre valop;
        if(memoireProgramme.isLabel(operande))
            valop = new Nombre(memoireProgramme.getAdresseLabel(operande) );
        else
            valop = new Nombre(operande);
        setValeurOperande(0, valop);
        return getIntOperande(0);
    }




    /**
     * Execute l'instruction.
     */
    public void execute()
    {
        // Gestion des Post-Incrementations et Decrementations

        // On empeche qu'une instruction ne soit executee plus d'une fois
        if( !DejaExecutee)
        {
            // The flag is set before any side effect, so re-entering execute in the same cycle
            // cannot repeat the stack pointer updates. It is cleared again only through
            // setDejaExecutee or modifieInstruction.
            DejaExecutee = true;



            // Pre-increments and pre-decrements of SP must run before the operation reads memory
            // at Controleur.SP, and post-updates must run after it. Reordering these calls would
            // change the address that gets read.
            evalueLesPresIncrementationsEtPreDecrementation();

            switch(type)
            {
                case LI:
                    // Chargement entier
                    valeursOperandes[0].setValue(OperationLoadEntier());
                    break;
                case SI:
                    // Stockage entier
                    valeursOperandes[0].setValue(OperationStoreEntier());
                    break;
                case LF:
                    // Chargement flottant
                    valeursOperandes[0].setValue(OperationLoadFlottant());
                    break;
                case SF:
                    // Stockage flottant
                    valeursOperandes[0].setValue(OperationStoreFlottant());
                    break;
                    // Operations arithmetiques et logiques entiere
                case ADD:
                case SUB:
                case MULT:
                case DIV:
                case OR:
                case AND:
                case XOR:
                case NAND:
                case NOR:
                    valeursOperandes[0].setValue(OperationEntiere());
                    break;
                    // Operations arithmetiques et logiques flottante
                case ADDF:
                case SUBF:
                case MULTF:
                case DIVF:
                    valeursOperandes[0].setValue(OperationFlottante());
                    break;
                    // Les Branchements
                case BR:
                case BRZ:
                case BRNZ:
                case BRP:
                case BRN:
                    // Branch and move results go into slot 2, not slot 0. OperationBranchement
                    // later reads slot 2 back as the already computed target.
                    valeursOperandes[2] = OperationBranchement();
                    break;
                    // Les instructions Moves
                case MOVE:
                case CMOVZ:
                case CMOVNZ:
                case CMOVP:
                case CMOVN:
                    // The moved value is kept in slot 2, and termineMove or
                    // termineMoveConditionnel writes it to the register named by operand 0 at a
                    // later stage.
                    valeursOperandes[2] = OperationMove();
                    break;
                case FMOVE:
                    valeursOperandes[2] = OperationFMove();
                    break;
                default:
                    break;
            }

            evalueLesPostsIncrementationsEtPostDecrementation();

        }
    }




    /**
     * L'instruction effectue les pre incrementations et decrementations seulement.
     */
    public void evalueLesPresIncrementationsEtPreDecrementation()
    {
        // Gestion des Pre-Incrementations et Decrementations
        // Toujours en Premier
        if( preIncrementationOp0 && typePile) Controleur.incrementePointeurPile();
        if( preDecrementationOp0 && typePile) Controleur.decrementePointeurPile();
        if( preIncrementationOp1 && typePile) Controleur.incrementePointeurPile();
        if( preDecrementationOp1 && typePile) Controleur.decrementePointeurPile();
        if( preIncrementationOp2 && typePile) Controleur.incrementePointeurPile();
        if( preDecrementationOp2 && typePile) Controleur.decrementePointeurPile();
    }

    /**
     * L'instruction effectue les post incrementations et decrementations seulement.
     */
    public void evalueLesPostsIncrementationsEtPostDecrementation()
    {
        if( postIncrementationOp0 && typePile) Controleur.incrementePointeurPile();
        if( postDecrementationOp0 && typePile) Controleur.decrementePointeurPile();
        if( postIncrementationOp1 && typePile) Controleur.incrementePointeurPile();
        if( postDecrementationOp1 && typePile) Controleur.decrementePointeurPile();
        if( postIncrementationOp2 && typePile) Controleur.incrementePointeurPile();
        if( postDecrementationOp2 && typePile) Controleur.decrementePointeurPile();
    }

    /**
     * L'instruction effectue une operation entiere.
     * @return le resultat de l'operation
     */
    public Nombre OperationEntiere()
    {
        int iopdest = 0;

        int iopsrc1 = valeursOperandes[1].getIntValue();
        int iopsrc2 = valeursOperandes[2].getIntValue();

        switch(type)
        {
            case ADD:
                iopdest = iopsrc1 + iopsrc2;
                break;
            case SUB:
                iopdest = iopsrc1 - iopsrc2;
                break;
            case MULT:
                iopdest = iopsrc1 * iopsrc2;
                break;
            case DIV:
                // A zero divisor throws ArithmeticException. MIN_VALUE / -1 and overflowing
                // results wrap silently, because no overflow flag is kept.
                iopdest = iopsrc1 / iopsrc2;
                break;
            case OR:
                iopdest = iopsrc1 | iopsrc2;
                break;
            case AND:
                iopdest = iopsrc1 & iopsrc2;
                break;
            case XOR:
                iopdest = iopsrc1 ^ iopsrc2;
                break;
            case NAND:
                iopdest = ~(iopsrc1 & iopsrc2) ;
                break;
            case NOR:
                iopdest = ~(iopsrc1 | iopsrc2) ;
                break;
        }
        return new Nombre(iopdest);
    }


    /**
     * L'instruction effectue  une operation flottante.
     * @return le resultat de l'operation
     */
    public Nombre OperationFlottante()
    {
        float fopdest = 0;
        float fopsrc1 = valeursOperandes[1].getFloatValue();
        float fopsrc2 = valeursOperandes[2].getFloatValue();
        switch(type)
        {
            case ADDF:
                fopdest = fopsrc1 + fopsrc2;
                break;
            case SUBF:
                fopdest = fopsrc1 - fopsrc2;
                break;
            case MULTF:
                fopdest = fopsrc1 * fopsrc2;
                break;
            case DIVF:
                // Float division by zero does not throw and yields an infinity or NaN.
                fopdest = fopsrc1 / fopsrc2;
                break;
        }
        return new Nombre(fopdest);
    }

    /**
     * L'instruction effectue  une operation Move.
     * @return le resultat de l'operation
     */
    public Nombre OperationMove()
    {
        // Effectue un Move simple
        int iopdest = 0;
        String operande1 = operandes[1];
        iopdest =fileRegEntier.getRegistre(operande1).getIntValue();
        return new Nombre(iopdest);
    }

    /**
     * L'instruction effectue  une operation Move conditionnelle.
     */
    public void termineMoveConditionnel()
    {
        boolean faireEcriture = false;
        String operande0 = operandes[0];
        String operande2 = operandes[2];
        // The condition register is read at completion, not when OperationMove captured the source
        // value. A write to it in between changes the outcome.
        int regCondition = fileRegEntier.getRegistre(operande2).getIntValue();
        if(type == CMOVZ)
        {
            if(regCondition == 0) faireEcriture = true;
        }
        if(type == CMOVNZ)
        {
            if(regCondition != 0) faireEcriture = true;
        }
        if(type == CMOVP)
        {
            // CMOVP writes when the condition is zero or positive, and CMOVN only when it is
            // strictly negative.
            if(regCondition >= 0) faireEcriture = true;
        }
        if(type == CMOVN)
        {
            if(regCondition < 0) faireEcriture = true;
        }
        // On ecrit le registre destination
        if(faireEcriture) fileRegEntier.getRegistre(operande0).setValue(valeursOperandes[2]);
    }

    /**
     * L'instruction effectue  une operation Move.
     */
    public void termineMove()
    {
        // Effectue un Move simple
        String operande0 = operandes[0];
        if(type == FMOVE)
            fileRegFlottant.getRegistre(operande0).setValue(valeursOperandes[2]);
        else
            fileRegEntier.getRegistre(operande0).setValue(valeursOperandes[2]);
    }


    /**
     * L'instruction effectue  une operation Move sur l'un des registres Flottants.
     * @return le resultat de l'operation
     */
    public Nombre OperationFMove()
    {
        // Effectue un Move simple
        float iopdest = 0;
        String operande1 = operandes[1];
        iopdest = fileRegFlottant.getRegistre(operande1).getFloatValue();
        return new Nombre(iopdest);
    }


    /**
     * Permet de voir si c'est un adressage immediat ou pas
     * @param op operande a tester
     * @return <code>true</code> si c'est immediat, sinon <code>false</code>.
     */
    public boolean isImmediat(String op)
    {
        boolean imm;

        // Any operand without "(" counts as immediate, including registers and labels. As a side
        // effect, this call overwrites Adressage.
        imm = (op.indexOf("(") == -1);
        if(imm) Adressage = IMMEDIAT;
        return imm;
    }


    /**
     * Permet de voir si c'est un adressage indirect ou pas
     * @param op operande a tester
     * @return <code>true</code> si c'est indirect, sinon <code>false</code>.
     */
    public boolean isIndirect(String op)
    {
        boolean indirect = true;
        // An empty operand makes charAt(0) throw StringIndexOutOfBoundsException.
        indirect = (op.charAt(0) == '(');
        indirect = (indirect && (op.charAt(op.length()-1) == ')'));
        // Indirect detection also sets Adressage to IMMEDIAT. OperationLoadEntier sets INDIRECT
        // explicitly afterwards.
        if(indirect) Adressage = IMMEDIAT;
        return indirect;
    }

    /**
     * Effectue une operation Load entiere.
     * @return le resultat de l'operation
     */
    public Nombre OperationLoadEntier()
    {
        // Effectue un Load  avec ou sans offset et cela pour l'adresse 1 seulement
        // On n'a pas encore gere le Load avec 3 operandes
        int iopdest = 0;
        // A stack load ignores its operands and reads the word at the current Controleur.SP, after
        // any pre-update has been applied.
        if(typePile)
        {
            // Dans ce cas là, il n'y a qu'une seule operande destination
            iopdest = memoireDonnees.readIntegerMemoire(Controleur.SP);
            Processeur.printTrace(Processeur.READDATA, Controleur.SP);
            return new Nombre(iopdest);
        }

        if(nbOperandes == 2)
        {
            String operande1 = operandes[1];
            if(isImmediat(operande1))
            {
                Adressage = IMMEDIAT;
                int iopsrc1;
                if(memoireDonnees.isLabel(operande1))
                {
                    iopsrc1 =  memoireDonnees.getAdresseLabel(operande1);
                }
                else
                {
                    iopsrc1 = Integer.parseInt(operande1);
                }
                iopdest = iopsrc1;
            }
            if(isIndirect(operande1))
            {
                Adressage = INDIRECT;
                // Parentheses are stripped, and the address is resolved as a data label first,
                // then as an integer register, then as a literal.
                String chaineadresse = operande1.replace('(',' ').replace(')',' ').trim();
                int adresse;
                if( memoireDonnees.isLabel(chaineadresse))
                {
                    adresse =  memoireDonnees.getAdresseLabel(chaineadresse);
                }
                else if(fileRegEntier.RegistreExiste(chaineadresse))
                {
                    adresse = fileRegEntier.getRegistre(chaineadresse).getIntValue();
                }
                else
                {
                    adresse = Integer.valueOf(chaineadresse);
                }
                iopdest = memoireDonnees.readIntegerMemoire(adresse);
                Processeur.printTrace(Processeur.READDATA, adresse);
            }
        }
        if(nbOperandes == 3)
        {
            String operande1 = operandes[1];
            String operande2 = operandes[2];
            int iopsrc1 = Integer.parseInt(operande1);
            int iopsrc2 = Integer.parseInt(operande2);
        }

        return new Nombre(iopdest);
    }



    /**
     * L'instruction effectue une operation Store entiere.
     * @return le resultat de l'operation
     */
    public Nombre OperationStoreEntier()
    {
        // Effectue un Store sans offset et cela pour l'adresse 0 seulement
        // on ne gere pas les Stores sur pile
        int opdest = 0;
        // La valeur a stocker de FileRegistre se met directement en Operandes[1]
        opdest = valeursOperandes[1].getIntValue();
        return new Nombre(opdest);
    }



    /**
     * L'instruction effectue une operation Load flottante.
     * @return le resultat de l'operation
     */
    public Nombre OperationLoadFlottant()
    {
        // Effectue un FLoad  avec ou sans offset et cela pour l'adresse 1 seulement
        // On n'a pas encore gere le Load avec 3 operandes
        float fopdest = 0;
        if( nbOperandes == 2)
        {
            String operande1 = operandes[1];
            // Le label devra etre identifie
            if (operande1.indexOf("(") == -1)
            {
                // Mode d'adressage immediat
                float fopsrc1;
                // The immediate float operand is parsed directly, and labels are not resolved
                // here. Non-numeric text throws NumberFormatException.
                fopsrc1 = Float.valueOf(operande1).floatValue();
                fopdest = fopsrc1;
            }
            else
            {
                // Mode d'adressage indirect
                String chaineadresse= operande1.replace('(',' ').replace(')',' ');
                chaineadresse = chaineadresse.trim();
                int adresse;
                if( memoireDonnees.isLabel(chaineadresse))
                {
                    adresse =  memoireDonnees.getAdresseLabel(chaineadresse);
                }
                else
                {
                    adresse = Integer.valueOf(chaineadresse).intValue();
                }
                fopdest = memoireDonnees.readFloatMemoire(adresse);
                Processeur.printTrace(Processeur.READDATA, adresse);
            }
        }
        if(nbOperandes == 3)
        {
            String operande1 = operandes[1];
            String operande2 = operandes[2];
            float fopsrc1 = (float)(Integer.valueOf(operande1).intValue());
            float fopsrc2 = (float)(Integer.valueOf(operande2).intValue());
        }
        return new Nombre(fopdest);
    }


    /**
     * L'instruction effectue une operation Store flottante.
     * @return le resultat de l'operation
     */
    public Nombre OperationStoreFlottant()
    {
        // Effectue un Store sans offset et cela pour l'adresse 0 seulement
        // on ne gere pas les Stores sur pile
        float opdest = 0  ;
        // La valeur a stocker de FileRegistre se met directement en Operandes[1]
        opdest = valeursOperandes[1].getFloatValue();
        return new Nombre(opdest);
    }




    /**
     * L'instruction effectue une operation Branchement.
     * @return le resultat de l'operation
     */
    public Nombre OperationBranchement()
    {
        // Calcul l'adresse a laquelle on branchera.
        // Cela renvoi la nouvelle ligne du PC
        int opdest = 0;
        // Sauter
        if(!this.SautCalcule)
        {
            // The target is computed only once per execution. Later calls return the cached slot 2
            // until setInitSaut clears SautCalcule.
            this.SautCalcule = true;

            // Une operande
            if(nbOperandes == 1)
            {
                String operande0 = operandes[0];

                if(memoireProgramme.isLabel(operande0))
                    opdest = memoireProgramme.getAdresseLabel(operande0);
                else
                    opdest = getValeurOperande(0).getIntValue();
                // With a single operand the branch is BR, which is always taken.
                Saut = true;
            }


            // Deux operandes
            if(nbOperandes == 2)
            {
                int iopsrc1 = getIntOperande(0);
                String operande1 = getOperande(1);

                if(memoireProgramme.isLabel(operande1))
                    opdest = memoireProgramme.getAdresseLabel(operande1);
                else
                    opdest = getValeurOperande(1).getIntValue();

                // On detecte si c'est un saut
                if(type == BRZ)
                {
                    // Saut is only ever set to true here and never reset to false. A stale value
                    // therefore survives unless setInitSaut has been called first.
                    if(iopsrc1 == 0) Saut = true;
                }
                if(type == BRNZ)
                {
                    if(iopsrc1 != 0) Saut = true;
                }
                if(type == BRP)
                {
                    // BRP treats zero as not positive, while CMOVP below uses >= 0. Because the
                    // two conditions differ on zero, they are not interchangeable.
                    if(iopsrc1 > 0) Saut = true;
                }
                if(type == BRN)
                {
                    if(iopsrc1 < 0) Saut = true;
                }
            }
        }
        else
        {
            // Deja calcule dans le cas de la prediction
            opdest = getValeurOperande(2).getIntValue();
        }

        return new Nombre(opdest);
    }



    /**
     * Permet de reevaluer le branchement dans le cas d'un retour suite a une non prediction du branchement
     * @return le nouveau pc
     */

    public Nombre ReEvaluerBranchement()
    {
        // Calcul l'adresse a laquelle on branchera.
        // Cela renvoi la nouvelle ligne du PC
        int opdest = 0;
        // Sauter

        // Une operande
        if(nbOperandes == 1)
        {
            String operande0 = operandes[0];

            if(memoireProgramme.isLabel(operande0))
                opdest = memoireProgramme.getAdresseLabel(operande0);
            else
                opdest = getValeurOperande(0).getIntValue();
            Saut = true;
        }


        // Deux operandes
        if(nbOperandes == 2)
        {
            int iopsrc1 = getIntOperande(0);
            String operande1 = getOperande(1);
            // On ne prend pas le saut automatiquement
            Saut = false;

            if(memoireProgramme.isLabel(operande1))
                opdest = memoireProgramme.getAdresseLabel(operande1);
            else
                opdest = getValeurOperande(1).getIntValue();

            // On detecte si c'est un saut
            if(type == BRZ)
            {
                if(iopsrc1 == 0) Saut = true;
            }
            if(type == BRNZ)
            {
                if(iopsrc1 != 0) Saut = true;
            }
            if(type == BRP)
            {
                if(iopsrc1 > 0) Saut = true;
            }
            if(type == BRN)
            {
                if(iopsrc1 < 0) Saut = true;
            }
        }
        return new Nombre(opdest);
    }




    /**
     * Permet de faire une instruction invalide en mettant le registre associe comme disponible.
     */
    public void setInstructionInvalidee()
    {
        // Libere le registre qui est present dans operande 0
        if( !operandes[0].equals("") )
        {
            // The destination name is released in whichever register file knows it, so it is
            // marked available again.
            if( fileRegEntier.RegistreExiste(operandes[0]) )
                fileRegEntier.setDisponible(operandes[0]);
            if( fileRegFlottant.RegistreExiste(operandes[0]) )
                fileRegFlottant.setDisponible(operandes[0]);
        }
        InstructionInvalidee = true;
    }


    /**
     * Permet de liberer le registre associe en le mettant comme disponible.
     */
    public void libererRegistre()
    {
        // Libere le registre present dans operande 0
        if( !operandes[0].equals("") )
        {
            if( fileRegEntier.RegistreExiste(operandes[0]) )
                fileRegEntier.setDisponible(operandes[0]);
            if( fileRegFlottant.RegistreExiste(operandes[0]) )
                fileRegFlottant.setDisponible(operandes[0]);
        }
    }

    /**
     * Transforme une instruction invalide en instruction valide.
     */
    public void setInstructionValidee()
    {
        InstructionInvalidee = false;
    }


    /**
     * Verifie si l'instruction est valide
     * @return <code>true</code> si c'est valide, sinon <code>false</code>.
     */
    public boolean isValidebis()
    {
        if( InstructionInvalidee)
            return false;
        else
            return true;
    }


    /**
     * Test si c'est le mnemonique correspond sans technique aux branchements
     * @return <code>true</code> s'il n'y a pas de technique, sinon <code>false</code>.
     */
    public boolean withNoBranchementTechnique()
    {
        if(Prediction == AUCUNE)
            return true;
        else
            return false;
    }

    /**
     * Test si c'est le mnemonique correspond avec technique aux branchements
     * @return <code>true</code> s'il y a une technique, sinon <code>false</code>.
     */
    public boolean withBranchementTechnique()
    {
        if(Prediction != AUCUNE)
            return true;
        else
            return false;
    }




    /**
     * Test si l'on utilise une technique sur les branchements.
     * @return <code>true</code> s'il y a une technique de prediction, sinon <code>false</code>.
     */
    public boolean withBranchementPrediction()
    {
        if(Prediction == STATIQUE || Prediction == DYNAMIQUE)
            return true;
        else
            return false;
    }



    /**
     * Permet de determiner si l'instruction effectue un saut
     * @return <code>true</code> il y a saut, sinon <code>false</code>.
     */
    public boolean Sauter()
    {
        return (Saut);
    }



    /**
     * Permet de faire un reset de l'instruction
     */
    public void setInitSaut()
    {
        Saut= false;
        SautCalcule = false;
    }

    /**
     * Si c'est une instruction de stockage i.e. SI ou SF
     * @return <code>true</code> si c'est un stockage, sinon <code>false</code>.
     */
    public boolean isStore()
    {
        if((type == SI) || (type == SF))
            return true;
        else
            return false;
    }

    /**
     * Si c'est une instruction de move i.e. MOVE ou FMOVE
     * @return <code>true</code> si c'est un move, sinon <code>false</code>.
     */
    public boolean isMove()
    {
        if(type == MOVE || type == FMOVE)
            return true;
        else
            return false;
    }

    /**
     * Si c'est une instruction de move conditionnel
     * @return <code>true</code> si c'est un move conditionnel, sinon <code>false</code>.
     */
    public boolean isMoveConditionnel()
    {
        if(type == CMOVN || type == CMOVNZ || type == CMOVP || type == CMOVZ )
            return true;
        else
            return false;
    }

    /**
     * Si c'est une instruction d'arret de la simulation i.e. EXIT
     * @return <code>true</code> si c'est un EXIT, sinon <code>false</code>.
     */
    public boolean isExit()
    {
        if(type == EXIT)
            return true;
        else
            return false;
    }




    /**
     * Verifie si possede un point d'arret.
     * @return <code>true</code> si oui sinon <code>false</code>.
     */
    public boolean withBreakPoint()
    {
        return withBreakPoint;
    }


    /**
     * Ajoute un point d'arret a la bonneLigne
     */
    public void setBreakPoint()
    {
        withBreakPoint = true;
    }


    /**
     * Ajoute un point d'arret a la bonne Ligne.
     * @param b un flag indiquant s'il y a un point d'arret ou non
     */
    public void setBreakPoint(boolean b)
    {
        withBreakPoint = b;
    }


    /**
     * Change le point d'arret a la ligne d'adresse.
     */
    public void changeBreakPoint()
    {
        withBreakPoint = !withBreakPoint;
    }


    /**
     * Permet d'effacer completement les points d'arret.
     */
    public void deleteBreakPoint()
    {
        withBreakPoint = false;
    }


    // Ajout des memoires/files de registres
    /**
     * Permet d'installer une memoire de donnees partagees pour les instructions.
     * @param mem un memoireDonnees
     */
    public static void setDataMemoire(MemoireDonnees mem)
    {
        memoireDonnees = mem;
    }


    /**
     * Permet d'installer une memoire de programme puor les instructions.
     * @param mem un memoireProgramme
     */
    public static void setProgrammeMemoire(MemoireProgramme mem)
    {
        memoireProgramme = mem;
    }


    /**
     * Permet d'installer un banc de registres entiers partagees pour les instructions.
     * @param file une file de registres entiers
     */
    public static void  setQuataTroEntiers(FileRegistresEntiers file)
    {
        fileRegEntier = file;
    }

    /**
     * Permet d'installer un banc de registres flottants partagees pour les instructions.
     * @param file une file de registres flottants
     */
    public static void   setQuataTroFlottants(FileRegistresFlottants file)
    {
        fileRegFlottant = file;
    }


    /**
     * Modifie l'historique en se decalant de la valeur hist.
     * @param hist le deplacement pour les choix
     */
    public void setHistorique(int hist)
    {

        // The first resolved outcome seeds the history directly to a strong state, bypassing the
        // step rules. Any hist other than BRANCHEMENT_NON_PRIS counts as taken.
        if(Historique == PAS_HISTORIQUE)
        {
            // Dans ce cas, on initialise l'historique
            if(hist == BRANCHEMENT_NON_PRIS)
                Historique = HISTORIQUEMENT_NON_PRIS;
            else
                Historique = HISTORIQUEMENT_PRIS;
        }
        else
        {
            // Dans ce cas, on se dirige vers les regles dynamiques
            //  si  dynamique à 1 bit
            if( (Prediction_Dynamique == DYNAMIQUE_1_BIT) && (Historique != PAS_HISTORIQUE) )
                Historique = Historique + 3*hist;

            // si dynamique à 2 bits
            if( Prediction_Dynamique == DYNAMIQUE_2_BITS)
                Historique = Historique + hist;

            // On verifie que l'historique est toujours dans le bon intervalle de valeurs
            if(Historique < HISTORIQUEMENT_PRIS)
                Historique = HISTORIQUEMENT_PRIS;
            // This clamp keeps Historique a valid index into StringHistorique, which has 4
            // entries, and within the predictor's state codes.
            if(Historique > HISTORIQUEMENT_NON_PRIS )
                Historique = HISTORIQUEMENT_NON_PRIS;
        }
    }


    /**
     * Pour l'affichage d'instruction
     * @return retourne le mnemonique correspondant
     */
    public String getMnemonique()
    {
        // Liste les operandes
        String virgule = "";
        String retour = new String();


        // type indexes Mnemoniques directly, so it must lie within 0..34.
        retour += Mnemoniques[type];
        for(int i = 0; i < nbOperandes; i++)
        {
            retour += virgule + " " + operandes[i];
            virgule = ",";
        }


        return retour;
    }


    /**
     * Permet d'ecrire la destination et de la metre a jour.
     */
    public void ecritureDestination()
    {
        // This copies the computed result from slot 0 into the destination object that was shared
        // through setValeurOperande(0, ...).
        valeurDestination.setValue(valeursOperandes[0]);// Pour memoire il n'y a pas d'adressage indirect sur l'operande de sortie
    }


    /**
     * Permet de detecter que l'instruction a ete executee ou non
     * @param b <code>true</code> si c'est executee sinon <code>false</code>.
     */
    public void setDejaExecutee(boolean b)
    {
        DejaExecutee = b;
    }

    /**
     * Donne l'hypothese prise ou pas.
     * @return la chaîne correspondant a l'hypothese prise
     */
    public String getStringHypothese()
    {
        String retour;
        // Donne l'hypothese prise ou pas
        if( isBranchementConditionnel() &&  (Prediction == DYNAMIQUE) )
        {
            // Before the first resolved outcome there is no state to show, and "--" is displayed
            // in its place.
            if(Historique == PAS_HISTORIQUE)
                retour = "--";
            else
                retour = StringHistorique[Historique];
        }
        else
            retour = " ";
        return retour;
    }
}
