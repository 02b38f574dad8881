/*
 * Keeps an ordered list of up to NBETAGESMAX pipeline stages, filled by addStage; an overflow or
 * an unknown index prints a message and ends the program through System.exit.
 */
package pipeline;

public abstract class ControleurPipeline {
    
	public static final int NBETAGESMAX = 20;
	public Stage[] ETAGES = new Stage[NBETAGESMAX];
	public int nbEtages = 0;

	public void addStage( Stage etage)
	{
		if( this.nbEtages >= NBETAGESMAX)
		{
			System.out.println( "\n\nError : number of stages to large !!! \n\n");
			System.exit( 0);
		}
		ETAGES[ nbEtages ] = etage;
		nbEtages++;
	}
	public void initControleur()
	{
		// Only the count is reset; old references stay in ETAGES, but getStage no longer returns
		// them.
		nbEtages = 0;
	}
	public Stage getStage( int n)
	{
		Stage etage = null;
		if( n < nbEtages)
			etage = ETAGES[ n];
		else
		{
			System.out.println( "\n\nError : Stage " + n + " unknown!!! \n\n");
			System.exit( 0);
		}
		return etage;
	}
	public Stage getLastStage()
	{
		return ETAGES[nbEtages-1];
	}
	// renvoie true si aucun etage ne contient d'instruction
	public boolean pipelineEstVide()
	{
		// A stage counts as empty when its Entree is null; with no stages the result is true.
		boolean estVide = true;
		for( int i=0; i<this.nbEtages; i++)
			estVide = estVide && (ETAGES[i].Entree == null);
		return estVide;
	}
}
