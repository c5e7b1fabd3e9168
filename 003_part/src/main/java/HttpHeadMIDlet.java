/*
 * Sends an HTTP HEAD request to a URL the user types and shows the response's content type and
 * length in an Alert. startApp builds a form whose URL field is prefilled with the default
 * address. Connect shows a waiting form and starts a thread that runs connect, which closes the
 * connection in its finally block. Each connect call overwrites the url field with whatever the
 * text field holds.
 */
import java.io.IOException;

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

public class HttpHeadMIDlet extends MIDlet implements CommandListener, Runnable {
        
    // MIDlet Display
    private Display display;
    // 넣고, 화면에 보여줄 Form 두개
    private Form mainForm;
    private Form waitForm;
    private TextField urlField;
    
    private Command connectCommand;
    private Command exitCommand;
    
    private HttpConnection 	hc = null;
    private String url 	= "http://www.sample-host.example/";
    
    public HttpHeadMIDlet(){}
    
    public void startApp() {
        
        display = Display.getDisplay(this);
        mainForm = new Form("HTTP Head MIDlet");
        waitForm = new Form("Waiting...");
        
        //입력폼을 만들어 주자                
        urlField = new TextField(null,url,100,TextField.URL);
        connectCommand = new Command("Connect",Command.SCREEN,0);
        exitCommand = new Command("Exit",Command.EXIT,0);
        
        mainForm.append(urlField);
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
            url = urlField.getString();                        
            hc = (HttpConnection)Connector.open(url);
            // The method must be set while the connection is still in setup; the getType call
            // below sends the request and moves the connection into the connected state.
            hc.setRequestMethod(HttpConnection.HEAD);
            
            // getType gives null and getLength gives -1 when the server sends no such header, so
            // the Alert can read "type : null" or "length : -1".
            reply += "type : " + hc.getType() +  "\n";
            reply += "length : " + hc.getLength() +  "\n";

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
                if(hc!=null) hc.close();
            }
            catch(IOException ex){}
        }
        
    }
}
