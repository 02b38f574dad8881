/*
 * Keeps a bounded table of textual name-to-value definitions in two parallel arrays and
 * substitutes them into text.
 */
package processeur;

public class Definitions {
	
	
	/**
	 * Definitions beyond this count are dropped without notice.
	 */
	static final int MAX_DEFINITIONS = 100;
	
	// attributs
	
	public int nbDef =0;

	
	public String [] Definitions  = new String [MAX_DEFINITIONS];
	public String [] ValeursDefinies  = new String [MAX_DEFINITIONS];

	
	// méthodes
	


public void setDefinitions(String nom, String valeur)

	{
		
		if (nbDef < MAX_DEFINITIONS) 
		{
			Definitions[nbDef] = nom;
			ValeursDefinies[nbDef] = valeur;
			nbDef ++;
	
		}
		
	}
	
	
/**
 * Returns the value of the first matching name, or an empty string when none matches.
 */
public String getValeurDefinition(String nom)
	{
		
		int i=0;
		boolean trouve = false;
		String indice="";
		while ((i<nbDef)&&!trouve)
		{
			if (Definitions[i].equals(nom))
			{
				
				trouve = true;
				indice = ValeursDefinies[i];
			}
			i++;
		}
		return indice;
			
		
	}
	

	

	/**
	 * Names act as String.replaceAll regexes, applied in insertion order, so with A to B then B to
	 * C the text "A" becomes "C".
	 */
	public String substr(String texte)
	{
		
		
			for (int i=0;i<nbDef;i++)
			{
				texte = texte.replaceAll(Definitions[i], ValeursDefinies[i]); 
				
			}
			
			return texte;
	}
	
}
