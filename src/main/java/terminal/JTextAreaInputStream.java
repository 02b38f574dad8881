/*
 * Input stream attached to a text area that never reads from it. Each call to read returns 0 and
 * never -1, so it never signals end of stream.
 */
package terminal;

import java.io.InputStream;

import javax.swing.JTextArea;

public class JTextAreaInputStream  extends InputStream {
    private JTextArea textArea;

    /**
     * Constructor for JTextAreaInputStream.
     */
    public JTextAreaInputStream( JTextArea area ) {
        super();
        textArea = area;
    }

    // Aucune lecture reelle : renvoie toujours 0
    @Override
    public int read( ) {
        return 0;
    }
}
