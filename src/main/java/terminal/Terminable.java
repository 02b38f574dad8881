/*
 * Callbacks a host application provides so a terminal can get its prompt and name, show welcome
 * and goodbye messages, and display text.
 */
package terminal;

public interface Terminable {
    public String getPrompt();
    public String getApplicationName();
    public void ShowMessageWelcome();
    public void ShowMessageBye();
    public void setText(String texte);
}
