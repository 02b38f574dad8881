/*
 * Single register holding a Nombre value and an availability flag that starts true.
 */
package quatatro;

import nombre.Nombre;

public class Registre {

  Nombre valeur=new Nombre();
  boolean Disponible=true;

  public Registre() {
  }

  public Registre(int n)
  {
    setValue(n);
  }

  public Registre(float n)
  {
    setValue(n);
  }

  public void setValue(float f)
  {
    valeur.setValue(f);
  }


  public void setValue(int i)
  {
    valeur.setValue(i);
  }

  public void setValue(Nombre n)
  {
    // Copies only the float value, so later changes to n do not reach this register.
    valeur.setValue(n.getFloatValue());
  }

  public float getFloatValue()
  {
   return valeur.getFloatValue();
  }

  public int getIntValue()
  {
   return valeur.getIntValue();
  }

  /**
   * Returns the internal Nombre itself, so changes made through it alter the register.
   */
  public Nombre getReferenceValeur()
  {
   return valeur;
  }

  public void setDisponible(boolean dispo)
  {
    Disponible=dispo;
  }

  public boolean isDisponible()
  {
    return Disponible;
  }

  public String toString()
  {
    return valeur.toString();
  }


};
