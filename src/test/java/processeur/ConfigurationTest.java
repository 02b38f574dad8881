/*
 * Checks console configuration commands: the EX stage count, how many registers are displayed,
 * each branch technique and the dinero trace files. Results are read from Systeme's processor,
 * registers and memory. The Systeme is shared by the whole class, so each test puts back the
 * setting it changed.
 */
package processeur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;

public class ConfigurationTest extends Console {
	@Test
	public void neAjouteDesCyclesParEtageEX() {
		charger(somme);
		executer("go");
		// The cycle count with one EX stage serves as the baseline.
		int unEtage = Systeme.processeur.getCycle();

		String sortie = executer("ne 3");
		charger(somme);
		// "ne 1" after the run restores the single stage for the other tests.
		executer("go", "ne 1");
		assertTrue(sortie, sortie.contains("Configuration of pipeline : OK"));
		assertTrue(Systeme.processeur.getCycle() > unEtage);
		// More stages cost more cycles but do not change the sum.
		assertEquals(6, registre("R2"), 0);
	}

	@Test
	public void nirEtNfrFixentLesRegistresAffiches() {
		String sortie = executer("nir 8", "nfr 4", "sir", "sfr", "nir 32", "nfr 32");
		// With "nir 8" the register header ends at R7. The last two commands restore 32 registers
		// of each kind.
		assertTrue(sortie, sortie.contains("\tR7\n"));
		assertFalse(sortie, sortie.contains("R8"));
		assertTrue(sortie, sortie.contains("\tF3\n"));
		assertFalse(sortie, sortie.contains("F4"));
	}

	@Test
	public void laBoucleFinitJusteAvecChaqueTechniqueDeBranchement() {
		// Each row is the sequence of commands that selects one technique. The loop's result must
		// be the same under every one.
		String[][] techniques = { { "np" }, { "db" }, { "sp", "sta - taken", "sta + taken" },
				{ "sp", "sta - nottaken", "sta + nottaken" }, { "dp", "dyn 1" }, { "dp", "dyn 2" } };
		for (String[] technique : techniques) {
			executer(technique);
			charger(somme);
			executer("go");
			String nom = String.join(" ", technique);
			assertEquals(nom, 6, registre("R2"), 0);
			assertEquals(nom, 6, Systeme.memoireDonnees.getInteger(101));
		}
		// Prediction is switched off again for the rest of the class.
		executer("np");
	}

	@Test
	public void setdtEtSetitEcriventLaTraceDinero() throws Exception {
		charger(somme);
		String sortie = executer("setdt true", "setit true", "go", "setdt false", "setit false");
		assertTrue(sortie, sortie.contains("Fermeture du fichier trace pour dinero"));

		List<String> trace = Files.readAllLines(Paths.get(somme + ".mem"));
		// The first traced line is the fetch of the instruction at address 0, where the sum
		// program starts.
		assertEquals("2 0000", trace.get(0));
		assertTrue(trace.toString(), trace.contains("0 0064"));
		assertTrue(trace.toString(), trace.contains("1 0065"));
		// Turning both traces off leaves the processor not traceable.
		assertFalse(Processeur.isTracable());
	}
}
