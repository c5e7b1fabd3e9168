/*
 * Posts the text from a TextBox to a fixed servlet URL as a "text=" field and shows the server's
 * reply in an Alert. startApp shows the TextBox with Connect and Exit. Connect switches to a
 * waiting form and starts a thread whose run calls connect. connect writes the body, then reads
 * the whole response, and in both outcomes returns the user to the TextBox through an Alert. Its
 * finally block closes the output stream, the input stream and the connection, in that order.
 */
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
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
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

public class HttpPostMIDlet extends MIDlet implements CommandListener, Runnable {

    // MIDlet Display
    private Display display;
    // Msg를 보낼수 있는 TextBox
    private TextBox textBox;
    // 기다리는 Form
    private Form waitForm;
    // Connect Command
    private Command connectCommand;
    // Exit Command
    private Command exitCommand;

    private HttpConnection 	hc = null;
    private DataOutputStream out = null; // Output스트림
    private InputStream 	in = null; // Response를 받는 InputStream
    private String url 	= "http://www.sample-host.example/app/servlet/HttpPostServlet";

    public HttpPostMIDlet(){

    }

    public void startApp() {

        display = Display.getDisplay(this);

        // TextBox 하나를 만들자.
        textBox = new TextBox("Http Post MIDlet","UpperCase String",100,TextField.ANY);
        waitForm = new Form("Waiting...");
        connectCommand = new Command("Connect",Command.SCREEN,0);
        exitCommand = new Command("Exit",Command.EXIT,0);
        // 추가해주자.
        textBox.addCommand(connectCommand);
        textBox.addCommand(exitCommand);
        textBox.setCommandListener(this);
        display.setCurrent(textBox);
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
        try{

            // READ_WRITE is needed because the body is written and the response then read over the
            // same connection.
            hc = (HttpConnection)Connector.open(url, Connector.READ_WRITE);
            hc.setRequestMethod(HttpConnection.POST);

            // Post 요청을 위해 Key-Value 형태의 문자열을 만든다.
            String Params = "text="+textBox.getString();
            hc.setRequestMethod(HttpConnection.POST);

            // Out Stream 을 생셩한다.
            out = hc.openDataOutputStream();

            // OutputStream 에 요청을 쓴다.
            byte [] bParam = Params.getBytes();
            for (int i=0; i<bParam.length; i++) {
                out.writeByte(bParam[i]);
            }

            out.flush();

            // 들어오는 responseStream 을생성한다.
            in = hc.openInputStream();
            ByteArrayOutputStream bout = new ByteArrayOutputStream();
            byte[] resp = new byte[256];
            int n;
            while ((n = in.read(resp)) != -1) bout.write(resp, 0, n);
            String reply = new String(bout.toByteArray());

            Alert alert = new Alert("Server Response",reply,null,null);
            alert.setTimeout(Alert.FOREVER);
            // Once the Alert is dismissed, the TextBox returns with its text as the user left it.
            display.setCurrent(alert,textBox);

        }
        catch(IOException e){
            Alert alert = new Alert("Exception",e.toString(),null,null);
            alert.setTimeout(Alert.FOREVER);
            display.setCurrent(alert,textBox);
        }

        finally{
            try{
                if(out!=null)out.close();
                if(in!=null)in.close();
                if(hc!=null)hc.close();
            }
            catch(IOException ex){}
        }
    }
}
