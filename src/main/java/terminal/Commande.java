/*
 * Describes one terminal command: its name, help text, whether it runs an executable or a Java
 * method named in quoiExecuter, the allowed range of argument counts, the operating systems it
 * supports as a bit mask, and whether it runs in the background. Every shorter constructor
 * delegates to the eight-argument one, defaulting the system mask to ALL_OS, background to false,
 * and the maximum count to the minimum. The reflected method and the object to invoke it on are
 * not set by any constructor and must be supplied afterwards through the setters.
 */
package terminal;

import java.lang.reflect.Method;

public class Commande {
	// Types de commandes
    public static final int EXECUTABLE	= 0;	// Commande à executer : le binaire se trouve dans quoiExecuter
    public static final int METHODEJAVA	= 1;	// Methode java correspondant a la fonction terminal à executer
      									        // La methode associee se trouve dans quoiExecuter sous cette
    										    // forme <typeinstance>.<methode>(<parametre>)

    public static final int UNIX		 = 0x1;
    public static final int LINUX		 = 0x2;
    public static final int WINDOWS	    = 0x4;
    public static final int MACINTOSH	= 0x8;
	/**
	 * 1 | 2 | 4 | 8 = 15, every system bit set, so any nonzero current-system value is compatible.
	 */
	public static final int ALL_OS		= LINUX | UNIX | WINDOWS | MACINTOSH;

    public String Help;
    public String NomCommande;
    public String quoiExecuter;
    public int typeCommande = METHODEJAVA;
    public int systemCommande = ALL_OS;
    public Method MethodRef = null;
    public Object objetPourInvocationMethode = null;
    public int NbParamMin, NbParamMax;
    public boolean ArrierePlan = false;

    // Constructeur le plus complet
    public Commande(String cmd, String help, int typecmd, int systemcmd, String quoi,
                    int minParam, int maxParam, boolean ap) {
        // cmd, help and quoi must not be null, because new String on a null argument throws
        // NullPointerException.
        NomCommande = new String(cmd);
        Help = new String(help);
        quoiExecuter = new String(quoi);
        NbParamMin = minParam;
        NbParamMax = maxParam;
        typeCommande = typecmd;
        // Stays null even for METHODEJAVA commands, so getMethodRef returns null until setMethod
        // is called.
        MethodRef = null;
        ArrierePlan = ap;
        systemCommande = systemcmd;
    }

    // Différents constructeurs avec systemeCommande à ALL_OS
    public Commande(String cmd, String help, int typecmd, String quoi, int minParam, int maxParam) {
        this(cmd,help,typecmd,ALL_OS,quoi,minParam,maxParam,false);
    }

    public Commande(String cmd, String help, int typecmd, String quoi, int minParam, int maxParam, boolean ap) {
        this(cmd,help,typecmd,ALL_OS,quoi,minParam,maxParam,ap);
    }

    /**
     * The single count nbparam is used as both minimum and maximum, so the command takes exactly
     * that many arguments.
     */
    public Commande(String cmd, String help, int typecmd, int systemcmd, String quoi, int nbparam, boolean ap) {
        this(cmd,help,typecmd,systemcmd,quoi,nbparam,nbparam,ap);
    }

    public Commande(String cmd, String help, int typecmd, int systemcmd, String quoi, int nbparam) {
        this(cmd,help,typecmd,systemcmd,quoi,nbparam,nbparam, false);
    }

    public Commande(String cmd, String help, int typecmd, String quoi, int nbparam, boolean ap) {
        this(cmd,help,typecmd,ALL_OS,quoi,nbparam,nbparam,ap);
    }

    public Commande(String cmd, String help, int typecmd, String quoi, int nbparam) {
        this(cmd,help,typecmd,ALL_OS,quoi,nbparam,nbparam, false);
    }

    public void setMethod(Method m) {
        MethodRef = m;
    }

    public void setObjetPourInvocationMethode(Object o) {
        objetPourInvocationMethode = o;
    }

    public String getNomCommande() {
        return NomCommande;
    }

    public int getNbParamMin() {
        return NbParamMin;
    }

    public int getNbParamMax() {
        return NbParamMax;
    }

    public Method getMethodRef() {
        return MethodRef;
    }

    public Object getObjetPourInvocationMethode() {
        return objetPourInvocationMethode;
    }

    /**
     * Returns the same field as getExecutable; whether it names a method or a binary depends on
     * typeCommande.
     */
    public String getMethode() {
        return quoiExecuter;
    }

    public String getExecutable() {
        return quoiExecuter;
    }

    public int getTypeCommande() {
        return typeCommande;
    }

    public int getSystemCommande() {
        return  systemCommande;
    }

    public boolean isUnixCommande() {
        // Tests only the UNIX bit; the three methods below test their own bit in the same way.
        if ((systemCommande & UNIX) != 0)
            return true;
        return false;
    }

    public boolean isLinuxCommande() {
        if ((systemCommande & LINUX) != 0)
            return true;
        return false;
   	}

    public boolean isWindowsCommande() {
        if ((systemCommande & WINDOWS) != 0)
            return true;
        return false;
    }

    public boolean isMacintoshCommande() {
        if ((systemCommande & MACINTOSH) != 0)
            return true;
        return false;
    }

    // Renvoie true si la commande peut etre executee sur le systeme d'exploitation correspondant
    // au parametre systemecourant reçu
    public boolean isCompatibleAvecSystemeCourant(int systemecourant) {
        // For a mask of LINUX | UNIX = 3, a current value of WINDOWS = 4 gives 3 & 4 = 0, so
        // false, while LINUX = 2 gives 2, so true; a current value of 0 is never compatible.
        if ((systemecourant & systemCommande) != 0)
            return true;
        return false;
	}

    public boolean isArrierePlan() {
        return ArrierePlan;
    }
}
