/*
    A stand-in for the web browser that hosts ModelViewer: it gives the applet
    its page parameters and a window, and prints what a browser would show.

    java -cp target/classes AppletHost WIDTH HEIGHT [name=value ...]
*/
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class AppletHost implements AppletStub, AppletContext {

    private final Map<String, String> parameters = new HashMap<>();

    /*
        @param pairs the page parameters, each name=value
    */
    AppletHost(String... pairs) {
        for (String pair : pairs) {
            int eq = pair.indexOf('=');
            parameters.put(pair.substring(0, eq), pair.substring(eq + 1));
        }
    }

    public static void main(String[] args) {
        String[] pairs = new String[args.length - 2];
        System.arraycopy(args, 2, pairs, 0, pairs.length);
        new AppletHost(pairs).show(new ModelViewer(), Integer.parseInt(args[0]), Integer.parseInt(args[1]));
    }

    /*
        Shows the applet in a window of its own, then starts it
    */
    Frame show(Applet applet, int width, int height) {
        applet.setStub(this);
        applet.setPreferredSize(new Dimension(width, height));
        Frame frame = new Frame();
        frame.add(applet);
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                applet.stop();
                applet.destroy();
                System.exit(0);
            }
        });
        frame.pack();
        frame.setVisible(true);
        applet.init();
        applet.start();
        return frame;
    }

    /**
     * Always true here, while the AppletStub contract has an applet inactive until start and again
     * from just before stop.
     */
    public boolean isActive() {
        return true;
    }

    public URL getDocumentBase() {
        try {
            return new File(".").getAbsoluteFile().toURI().toURL();
        } catch (MalformedURLException e) {
            throw new IllegalStateException(e);
        }
    }

    public URL getCodeBase() {
        return getDocumentBase();
    }

    public String getParameter(String name) {
        return parameters.get(name);
    }

    public AppletContext getAppletContext() {
        return this;
    }

    public void appletResize(int width, int height) {
    }

    public AudioClip getAudioClip(URL url) {
        return null;
    }

    public Image getImage(URL url) {
        return Toolkit.getDefaultToolkit().getImage(url);
    }

    public Applet getApplet(String name) {
        return null;
    }

    public Enumeration<Applet> getApplets() {
        return Collections.emptyEnumeration();
    }

    public void showDocument(URL url) {
        showDocument(url, null);
    }

    public void showDocument(URL url, String target) {
        System.out.println("open " + url + " in target '" + target + "'");
    }

    public void showStatus(String status) {
        System.out.println("status: " + status);
    }

    /**
     * Keeps nothing here, and getStream gives null, unlike the AppletContext contract, where a
     * stream set under a key is returned for that key.
     */
    public void setStream(String key, InputStream stream) {
    }

    public InputStream getStream(String key) {
        return null;
    }

    public Iterator<String> getStreamKeys() {
        return Collections.emptyIterator();
    }
}
