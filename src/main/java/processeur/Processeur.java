/*
 * Simulates a pipelined processor that owns one controller and two register files, one of integers
 * and one of floats. Each call to lanceUNCycleProcesseur advances the controller by one cycle,
 * logs both register files through Systeme.printlndebug and increments the cycle counter; run and
 * ContinueToNextBreakPoint repeat this until a stop condition holds. Operand helpers look a name
 * up in both register files, and when a name exists in both, the float file is checked last and
 * wins. Static methods also write an optional memory-access trace file whose lines pair an access
 * kind with a four-digit hex address.
 */
package processeur;

import quatatro.FileRegistresEntiers;
import quatatro.FileRegistresFlottants;
import quatatro.Registre;

import instruction.Instruction;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import nombre.Nombre;

public class Processeur {

	public Systeme systeme;
	public Controleur controleur;
	/**
	 * Static, so every Processeur shares these register files, and each new instance replaces them
	 * with fresh ones.
	 */
	public static FileRegistresEntiers RegistresEntiers;
	public static FileRegistresFlottants RegistresFlottants;
	public int Cycle=0;      // compteur global de cycle

	public static boolean traceData = false ;
	public static boolean traceInstructions = false ;
	public static char sautLigne = '\n' ;
	public static RandomAccessFile  fichierTraceDinero ;
	public static String READDATA = "0" ;
	public static String WRITEDATA = "1" ;
	public static String READINSTRUCTION = "2" ;

	
	public Processeur(Systeme sys)
	{
		systeme = sys;
		// The controller gets this processor so that it can reach the registers and the
		// instruction lookup.
		controleur = new Controleur(this);
		RegistresEntiers = new FileRegistresEntiers("R",Systeme.TAILLE_FILES_REGISTRES);
		RegistresFlottants = new FileRegistresFlottants("F",Systeme.TAILLE_FILES_REGISTRES);
	}

	public void initDebutProgramme(int pcprogramm)
	{
		controleur.initDebutProgramme(pcprogramm);
	}
	
	public int getPC()
	{
		return controleur.getPC();
	}
	
	public void lanceUNCycleProcesseur()
	{
		Systeme.printlndebug("Cycle " +Cycle);
		controleur.LanceUNCycle();
		Systeme.printlndebug(RegistresEntiers.toString());
		Systeme.printlndebug(RegistresFlottants.toString());
		Cycle++;
	}
	public void lanceNCyclesProcesseur(int n)
	{
		int i=0;
		for (i=0;i<n;i++)
		{
			this.lanceUNCycleProcesseur();
		}
	}
	
	/**
	 * The loop body runs before the test, so at least one cycle executes even when the pipeline
	 * starts empty.
	 */
	public void run()
	{
		boolean fin=false;
		while (!fin)
		{
			this.lanceUNCycleProcesseur();
			// le programme est termine si le pipeline est vide ou
			// si l'instruction exit est arrive au bout du pipeline
			
			if (controleur.pipelineEstVide() || controleur.exitDansDernierEtage())
			{
				fin=true;				
			}
		}
	}

	public void ContinueToNextBreakPoint()
	{
		boolean fin=false;
		
		while (!fin)
		{
			this.lanceUNCycleProcesseur();
			// le programme est termine si le pipeline est vide ou
			// si l'instruction exit est arrive au bout du pipeline
			
			if (controleur.pipelineEstVide() || controleur.exitDansDernierEtage() || controleur.BreakPointDansEtageLI())
			{
				fin=true;	
			}
		}
	}
	
	
	
	public void ShowPipeline()
	{
		controleur.ShowPipeline();
	}
	
	public void ShowRegister(String chaineRegistre)
	{
		// Names are uppercased first, so "r1" finds R1; a name known to both files prints two
		// lines, and an unknown name prints nothing.
		String registre = chaineRegistre.toUpperCase();
		if (RegistresEntiers.RegistreExiste(registre))
		{
			System.out.println(registre+" = "+RegistresEntiers.getValeur(registre));
		}
		if (RegistresFlottants.RegistreExiste(registre))
		{
			System.out.println(registre+" = "+RegistresFlottants.getValeur(registre));
		}
		
	}

	public int getCycle() {
		return Cycle;
	}
	
	
	public static Instruction getInstructionPC(int pc)
	{
		return Systeme.getInstructionPC(pc);
	}

	/**
	 * Returns true for names that are not registers, such as immediates, so only real registers
	 * can block the caller.
	 */
	public boolean SiRegistreExisteAlorsDisponible(String op)
	{
		boolean ok=true;
		
		if (RegistresEntiers.RegistreExiste(op))
		{
			ok = ok && RegistresEntiers.isDisponible(op);
		}
		
		if (RegistresFlottants.RegistreExiste(op))
		{
			ok = ok && RegistresFlottants.isDisponible(op);
		}
		
		return ok;
		
	}
	
	/**
	 * Returns 0.0F when neither file knows the name; integer values are widened to float.
	 */
	public float getValeurOperande(String operande)
	{
		float retour=0.0F;
		if (RegistresEntiers.RegistreExiste(operande))
		{
			retour = RegistresEntiers.getRegistre(operande).getIntValue();
		}
		if (RegistresFlottants.RegistreExiste(operande))
		{
			retour = RegistresFlottants.getRegistre(operande).getFloatValue();
		}
		return retour;
	}
	
	/**
	 * Returns null for an unknown name, so callers must check the result before using it.
	 */
	public Nombre getReferenceOperande(String operande)
	{
		Nombre retour=null;
		if (RegistresEntiers.RegistreExiste(operande))
		{
			retour = RegistresEntiers.getRegistre(operande).getReferenceValeur();
		}
		if (RegistresFlottants.RegistreExiste(operande))
		{
			retour = RegistresFlottants.getRegistre(operande).getReferenceValeur();
		}
		return retour;
	}
	public boolean RegistreEntierExiste(String operande)
	{
		if (RegistresEntiers.RegistreExiste(operande))
		{
			return true;
		}
			return false;
	}
	
	public boolean RegistreFlottantExiste(String operande)
	{
		if (RegistresFlottants.RegistreExiste(operande))
		{
			return true;
		}
			return false;
	}
	
	public boolean RegistreExiste(String operande)
	{
		if (RegistresEntiers.RegistreExiste(operande))
		{
			return true;
		}
		if (RegistresFlottants.RegistreExiste(operande))
		{
			return true;
		}
			return false;
	}
	
	public void setValeurOperande(String operande,Nombre valeur)
	{
		if (RegistresEntiers.RegistreExiste(operande))
		{
			RegistresEntiers.setValeur(operande, valeur);
		}
		if (RegistresFlottants.RegistreExiste(operande))
		{
			RegistresFlottants.setValeur(operande, valeur);
		}
	}
	
	/**
	 * Clears both register files, then the controller, then the cycle counter, so the next run
	 * starts at cycle 0.
	 */
	public void resetAll()
	{
		RegistresFlottants.resetAll();
		RegistresEntiers.resetAll();	
		
		controleur.resetAll();
		Cycle = 0;
	}
	
	public void setTailleIntegerRegister(int taille)
	{
		RegistresEntiers.setTailleQuataTro(taille);
	}
	
	public void setTailleFloatRegister(int taille)
	{
		RegistresFlottants.setTailleQuataTro(taille);
	}
	
	public Registre getRegistreEntier(int n)
	{
		return RegistresEntiers.getRegistre(n);
	}
	
	public Registre getRegistreFlottant(int n)
	{
		return RegistresFlottants .getRegistre(n);
	}
	
	/**
	 * Emits exactly nbdigit digits, least significant first, padding with zeros and dropping
	 * higher digits. For example, 255 with 4 gives 15→F, 15→F, 0→0, 0→0, so "00FF"; 0x12345 with 4
	 * gives "2345".
	 */
	public static String IntToHex(int valeur, int nbdigit) {
		String resultat = new String() ;
		String[] caract = {"0","1","2","3","4","5","6","7","8","9","A","B","C","D","E","F"};
		int reste ;
		int tmp=valeur ;

		// pour toutes les puissances de 16
		for (int i=nbdigit; i!=0 ;i--) {
			// chiffre hexadecimal de poids faible
			reste = tmp % 16 ;
			resultat = caract[reste] + resultat ;
			tmp=tmp / 16 ;
		}
		return resultat;
	}

	public static void setTraceData(boolean b,String nomFichier) {
		// The file is opened only when no trace kind was active before, and closed once both kinds
		// are off afterwards. Switching data tracing off while nothing was traced therefore opens
		// the file and then closes it again.
		if (!traceData && !traceInstructions) ouvrirFichierTrace(nomFichier) ;
		traceData = b ;
		if (!traceData && !traceInstructions) fermerFichierTrace() ;
	}

	public static boolean isDataTracable() {
				return traceData ;
	}

	public static void setTraceInstructions(boolean b,String nomFichier) {
		if (!traceData && !traceInstructions) ouvrirFichierTrace(nomFichier) ;
		traceInstructions = b ;
		if (!traceData && !traceInstructions) fermerFichierTrace() ;
	}

	static boolean isInstructionsTracable() {
		return traceInstructions;
	}

	static boolean isTracable() {
		if (traceData || traceInstructions) return true ;
		else return false ;
	}

	public static void ouvrirFichierTrace(String nomFichier) {
		// Takes only the first character of the platform line separator, so on a two-character
		// separator such as "\r\n" only '\r' is kept.
		String sautseparator = System.getProperty("line.separator") ;
		sautLigne = sautseparator.charAt(0) ;
		// An empty name opens nothing and leaves fichierTraceDinero as it was.
		if (!nomFichier.equals("")) {
			try {
				System.out.println("Ouverture du fichier : "+nomFichier+".mem") ;
				File fdst = new File(nomFichier+".mem") ;
				// Deleting before creating truncates any earlier trace with the same name. An
				// IOException here is only printed, so tracing continues without a file.
				fdst.delete() ;
				fdst.createNewFile() ;
				fichierTraceDinero = new RandomAccessFile(fdst , "rw") ;
			} catch (IOException ex) { System.out.println("Erreur lors de l'ouverture du fichier : "+nomFichier+".mem") ; }
		}
	}

	public static void fermerFichierTrace() {
		if (fichierTraceDinero != null) {
			try { 
				fichierTraceDinero.close() ;
				System.out.println("Fermeture du fichier trace pour dinero") ;
			} catch ( IOException ex) { System.out.println( "Erreur lors" 
					+ " de la fermeture du fichier de trace dinero") ; }
		}
	}

	public static void printTrace(String sens,int adresse) {
		String hexAdresse = IntToHex(adresse,4) ;
		// Read and write data accesses both depend on traceData, and instruction fetches depend on
		// traceInstructions. For example, printTrace(READDATA, 26) writes "0 001A" when data
		// tracing is on and a file is open.
		if ((sens.equals(READDATA)&&traceData) || (sens.equals(WRITEDATA)&&traceData) ||
				(sens.equals(READINSTRUCTION)&&traceInstructions)) {
			if (fichierTraceDinero != null) {
				try { 
					String chaineBis = new String(sens+" "+hexAdresse+"\n") ;
					chaineBis.replace('\n',sautLigne) ;
					fichierTraceDinero.writeBytes(chaineBis) ;
				} catch ( IOException ex) { System.out.println( "Erreur lors" 
						+ " de l'ecriture dans le fichier de trace dinero") ; }
			}
		}
	}

	/**
	 * Writes with writeBytes, which keeps only the low byte of each char, and does nothing when
	 * file is null.
	 */
	public static void printFile (RandomAccessFile file,String chaine) {
		if (file != null) {
			try { 
				String chaineBis = new String(chaine) ;
				chaineBis.replace('\n',sautLigne) ;
				file.writeBytes(chaineBis) ;
			} catch ( IOException ex) { System.out.println( "Erreur lors" 
					+ " de l'ecriture dans un fichier" ) ; }
		}
	}
    
}
