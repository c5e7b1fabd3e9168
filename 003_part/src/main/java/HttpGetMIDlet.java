/*
 * Sends an ID and a password to a fixed servlet URL as GET query parameters and shows the server's
 * reply in an Alert. startApp builds the input form. The Connect command switches to a waiting
 * form and starts a new thread whose run calls connect, so the network wait stays off the thread
 * that delivers commands. connect keeps the connection and stream in fields that its finally block
 * closes. Both the success and the error path return the user to the input form through an Alert.
 */
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

public class HttpGetMIDlet extends MIDlet implements CommandListener, Runnable {

    // MIDlet Display
    private Display display;
    // 넣고, 화면에 보여줄 Form 두개
    private Form mainForm;
    private Form waitForm;
    private TextField idField;
    private TextField pwField;

    private Command connectCommand;
    private Command exitCommand;

    private HttpConnection 	hc = null;
    private InputStream 	in = null;
    private String url 	= "http://sample-host.example/app/servlet/HttpGetServlet";

    public HttpGetMIDlet(){

    }

    public void startApp() {

        display = Display.getDisplay(this);

        mainForm = new Form("HTTPGet MIDlet");
        waitForm = new Form("Waiting...");

        //입력폼을 만들어 주자
        idField = new TextField("ID :","",10,TextField.NUMERIC);
        pwField = new TextField("PASSWORD:","",10,TextField.PASSWORD);
        connectCommand = new Command("Connect",Command.SCREEN,0);
        exitCommand = new Command("Exit",Command.EXIT,0);

        mainForm.append(idField);
        mainForm.append(pwField);
        mainForm.addCommand(connectCommand);
        mainForm.addCommand(exitCommand);
        mainForm.setCommandListener(this);

        display.setCurrent(mainForm);
    }

    public void commandAction(Command command, Displayable displayable) {
        if(command==exitCommand){
            notifyDestroyed();
        }else if(command==connectCommand){
            display.setCurrent(waitForm);
            Thread t = new Thread(this);
            t.start();
        }
    }

    public void pauseApp(){
    }

    public void destroyApp(boolean z) {
    }

    public void run() {
        connect();
    }

    private void connect(){
        String reply = "";
        try{
            // Only the password goes through encode; the ID is inserted as typed. ID 123 and
            // password "a b" give "?id=123&password=a%20b".
            String Params = "?id=" + idField.getString()+"&"+"password="+encode(pwField.getString());

            hc = (HttpConnection)Connector.open(url+Params);
            hc.setRequestMethod(HttpConnection.GET);
            in = hc.openInputStream();
            ByteArrayOutputStream bout = new ByteArrayOutputStream();
            byte[] start = new byte[256];
            int n;
            while((n = in.read(start)) != -1) bout.write(start, 0, n);
            reply = new String(bout.toByteArray());

            Alert alert = new Alert("Server Response",reply,null,null);
            alert.setTimeout(Alert.FOREVER);
            display.setCurrent(alert,mainForm);

        }
        catch(IOException e){
            Alert alert = new Alert("Exception",e.toString(),null,null);
            alert.setTimeout(Alert.FOREVER);
            display.setCurrent(alert,mainForm);
        }
        finally{
            try{
                if(in!=null) in.close();
                if(hc!=null) hc.close();
            }
            catch(IOException ex){}
        }

    }

    /**
     * Percent-encodes the UTF-8 bytes of s, keeping only ASCII letters and digits and writing
     * every other byte as % plus two uppercase hex digits.
     */
    private static String encode(String s) throws IOException {
        byte[] b = s.getBytes("UTF-8");
        String hex = "0123456789ABCDEF";
        StringBuffer sb = new StringBuffer();
        for(int i = 0; i < b.length; i++){
            // The mask maps a signed byte to 0..255: "é" is UTF-8 C3 A9, byte -61 becomes 195, and
            // 195 >> 4 is 12, giving 'C', so the output is "%C3%A9"; without it the hex index
            // would be negative.
            int c = b[i] & 0xff;
            if((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) sb.append((char)c);
            else sb.append('%').append(hex.charAt(c >> 4)).append(hex.charAt(c & 15));
        }
        return sb.toString();
    }
}
