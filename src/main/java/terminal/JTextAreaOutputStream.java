package terminal;

import java.io.OutputStream;

import javax.swing.JTextArea;

public class JTextAreaOutputStream  extends OutputStream {
    private JTextArea textArea;

    /**
     * Constructor for JTextAreaOutputStream.
     */
    public JTextAreaOutputStream( JTextArea area ) {
        super();
        textArea = area;
    }

    @Override
    public void write( int b ) {
        // Single bytes go through the array form, so every write ends in the same append.
        write( new byte[] { (byte) b }, 0, 1 );
    }

    // Ajoute le texte recu a la fin de la zone de texte
    @Override
    public void write( byte[] b, int off, int len ) {
        // Each call decodes only its own bytes, using the platform default charset.
        textArea.append( new String( b, off, len ) );
    }
}
