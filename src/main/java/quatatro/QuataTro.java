/*
 * Shared base for register files, holding a fixed array of 128 Registre slots whose first
 * nbRegistres are named nom followed by the index. Every by-name accessor maps a name to a slot by
 * dropping its first character and parsing the rest as the index. The array starts filled with
 * nulls, so subclasses must create the slots before any accessor runs.
 */
package quatatro;

import nombre.Nombre;

public abstract class QuataTro {

  public final int MAXREGISTRES=128;
  public Registre[] Registres=new Registre[MAXREGISTRES];
  public boolean[] Disponiblesbis=new boolean[MAXREGISTRES];
  public String nom;
  public int nbRegistres=0;

  public QuataTro(String name, int taille)
  {
    this.nom=new String(name);
    this.nbRegistres=taille;
  }

  public boolean RegistreExiste(String nomreg) {
    boolean trouve=false;
    // Only indices below nbRegistres match, while the by-name accessors reach any of the 128
    // slots.
    for (int i=0;(i<nbRegistres)&&!trouve;i++)
    {
	if (nomreg.equals(new String(nom+i))) trouve=true;
    }
    return trouve;
  }

  public void setIndisponible(String nomreg) 
  {
    String regbis=new String(nomreg.substring(1));
    // A non-numeric remainder throws NumberFormatException, and an index of 128 or more throws
    // ArrayIndexOutOfBoundsException.
    int pos=Integer.valueOf(regbis).intValue();
    Registres[pos].setDisponible(false);
  }

  public void setDisponible(String nomreg) 
  {
    String regbis=new String(nomreg.substring(1));
    int pos=Integer.valueOf(regbis).intValue();
    Registres[pos].setDisponible(true);
  }

  public boolean isDisponible(String nomreg) 
  {
    String regbis=new String(nomreg.substring(1));
    int pos=Integer.valueOf(regbis).intValue();
    return Registres[pos].isDisponible();
  }

  public void setValeur(String registre,float valeur) 
  {
    String regbis=new String(registre.substring(1));
    int pos=Integer.valueOf(regbis).intValue();
    Registres[pos].setValue(valeur);
  }

  public Registre getRegistre(String registre) 
  {
    String regbis=new String(registre.substring(1));
    int pos=Integer.valueOf(regbis).intValue();
    return Registres[pos];
  }

  public void setTailleQuataTro(int t)
  {
    nbRegistres=t;
  }

  public Registre getRegistre(int i)
  {
    return Registres[i];
  }
  public void setValeur(String registre,Nombre valeur) 
  {
    String regbis=new String(registre.substring(1));
    int pos=Integer.valueOf(regbis).intValue();
    Registres[pos].setValue(valeur);
  }

};
