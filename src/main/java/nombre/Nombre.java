/*
 * Holds a single number, always stored as a float whatever type it is set from; the String
 * constructor accepts only integer text.
 */
package nombre;

public class Nombre
{
	float valeur = 0f;

	public Nombre()
	{}

	public Nombre( float v)
	{
		setValue( v);
	}

	public Nombre( int v)
	{
		setValue( v);
	}

	public Nombre( String chaine)
	{
		setValue( Integer.parseInt( chaine));
	}

	public Nombre( Nombre n)
	{
		setValue( n);
	}

	public void setValue( Nombre n)
	{
		setValue(n.getFloatValue());
	}

	public void setValue(float v)
	{
		valeur = v;
	}

	public void setValue(int v)
	{
		valeur = v;
	}

	public int getIntValue()
	{
		// The cast truncates toward zero: 2.7 gives 2 and -2.7 gives -2.
		return (int) valeur;
	}

	public float getFloatValue()
	{
		return valeur;
	}

	@Override
	public String  toString()
	{
		return valeur + "";
	}
}
