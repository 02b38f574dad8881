/*
 * Integer register file built on the shared QuataTro slot array: it zeroes every slot at creation
 * and prints names, values and availability as three tab-separated rows.
 */
package quatatro;

public class FileRegistresEntiers extends QuataTro {

  public FileRegistresEntiers(String name, int taille) {
    super(name,taille);
    this.resetAll();
  }

  public void resetAll()
  {
    // Resets all 128 slots, not only the first nbRegistres, so a later size change finds them
    // zeroed and available.
    for (int i=0;i<MAXREGISTRES;i++)
    {
       if (Registres[i]==null) Registres[i]=new Registre(0); else
                {Registres[i].setValue(0); Registres[i].setDisponible(true);}
    }
  }


  public Registre getValeur(String registre) 
  {
    return super.getRegistre(registre);
  }

  public void setValeur(String registre,int valeur) 
  {
    setValeur(registre,(float)valeur);
  }
  

  public String toString()
  {
    int i;
    String result="Integer Registers :\n";
    for (i=0;i<nbRegistres;i++) result=result+"\t"+nom+i;
     result=result+"\n";
    for (i=0;i<nbRegistres;i++) result=result+"\t"+(getValeur(nom+i)).toString();
     result=result+"\n";
    for (i=0;i<nbRegistres;i++)
	{
	  char c;
	  // Busy registers show X and free ones a blank.
	  if (Registres[i].isDisponible()) c=' ';
	  else c='X';
	  result=result+"\t"+c;
	}
    return result;
  }

};
