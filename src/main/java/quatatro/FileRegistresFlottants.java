/*
 * Float register file over the shared QuataTro slot array; it zeroes all slots at creation and
 * prints register names over their values as two rows, without the availability row.
 */
package quatatro;

public class FileRegistresFlottants extends QuataTro {

  public FileRegistresFlottants(String name, int taille) {
    super(name,taille);
    this.resetAll();
  }

  public void resetAll()
  {
    for (int i=0;i<MAXREGISTRES;i++)
    {
       if (Registres[i]==null) Registres[i]=new Registre(0f); else
		{Registres[i].setValue(0f); Registres[i].setDisponible(true);}
    }
  }


  public Registre getValeur(String registre) 
  {
    return super.getRegistre(registre);
  }

  public void setValeur(String registre,float valeur) 
  {
    // Drops the first character and parses the rest as the slot index, so "F3" writes slot 3.
    String regbis=new String(registre.substring(1));
    int pos=Integer.valueOf(regbis).intValue();
    Registres[pos].setValue(valeur);
  }

  public String toString()
  {
    int i;
    String result="Float Registers :\n";
    for (i=0;i<nbRegistres;i++) result=result+"\t"+nom+i;
     result=result+"\n";
    for (i=0;i<nbRegistres;i++) result=result+"\t"+(getValeur(nom+i)).toString();
    return result;
  }


};
