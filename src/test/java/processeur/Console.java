package processeur;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.rules.TemporaryFolder;

/**
 * Test base: builds one Systeme for the test class, writes program files in its folder and runs
 * console lines as typed lines reach them, returning what they print.
 */
public abstract class Console {
	@ClassRule
	public static TemporaryFolder dossier = new TemporaryFolder();
	protected static String somme;

	@BeforeClass
	public static void construit() throws IOException {
		// Tests reach this system only through Systeme's static fields.
		new Systeme();
		somme = copierSomme(dossier.getRoot());
	}

	public static String executer(String... lignes) {
		PrintStream sortie = System.out;
		ByteArrayOutputStream texte = new ByteArrayOutputStream();
		// Autoflush, so everything printed reaches texte before it is read.
		System.setOut(new PrintStream(texte, true));
		try {
			for (String ligne : lignes)
				Systeme.terminal.execute(ligne);
		} finally {
			// Restored even when a command throws, so later output is not captured.
			System.setOut(sortie);
		}
		return texte.toString();
	}

	public static String ecrire(File dossier, String nom, String... lignes) throws IOException {
		File fichier = new File(dossier, nom);
		// Each line is written followed by the line separator. An existing file is replaced.
		Files.write(fichier.toPath(), Arrays.asList(lignes));
		return fichier.getPath();
	}

	/** Empties both memories, as the window does before a load, then resets and loads. */
	public static String charger(String chemin) {
		Systeme.memoireDonnees.deleteAll();
		Systeme.memoireProgramme.deleteAll();
		// The reset comes before the load so the cycle count and PC start at 0.
		return executer("reset", "lf " + chemin);
	}

	public static float registre(String nom) {
		// Integer registers are checked first. Any other name is looked up among the float
		// registers.
		return Processeur.RegistresEntiers.RegistreExiste(nom)
				? Processeur.RegistresEntiers.getRegistre(nom).getFloatValue()
				: Processeur.RegistresFlottants.getRegistre(nom).getFloatValue();
	}

	/** Copies the README's example (3 + 2 + 1 into R2, stored at RES = 101, program at 0). */
	public static String copierSomme(File dossier) throws IOException {
		File fichier = new File(dossier, "sum.txt");
		// The source path is relative to the working directory. Files.copy fails if sum.txt
		// already exists, so this runs once per folder.
		Files.copy(new File("examples/sum.txt").toPath(), fichier.toPath());
		return fichier.getPath();
	}
}
