/*
 * Answers GET requests with a plain-text login message built from the id and password parameters.
 * doGet checks id first, then password, and echoes both only when neither is missing or empty.
 */
import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class HttpGetServlet extends HttpServlet {

    private PrintWriter out = null;

    public void init(ServletConfig config) throws ServletException{
        super.init(config);
    }

    public void doGet(HttpServletRequest req, HttpServletResponse res)
            throws ServletException, IOException {
        PrintWriter out = null;
        try{

            String id = null;
            String password = null;

            String Msg = null;
            /**
             * Get 으로 온 파라미터를 가져온다.
             */
            String id_temp = req.getParameter("id");
            String password_temp = req.getParameter("password");

            // id=123 and password=abc give "ID is 123, PASSWORD is abc.\nLogin Success"; when id
            // is missing, password is not examined.
            if(id_temp == null || id_temp.equals("")) Msg = "ID is NULL.\nLogin Fail";
            else if(password_temp == null || password_temp.equals("")) Msg = "PASSWORD is NULL.\nLogin Fail";
            else Msg = "ID is "+id_temp+", PASSWORD is "+password_temp+".\nLogin Success";

            /** 파라미터 로그인 체크 끝 */

            // 입력값을 그대로 돌려주므로 HTML 로 해석되지 않게 한다.
            res.setContentType("text/plain");
            // println appends the line separator, so it is counted here; the length and the writer
            // both use the platform default charset, so the declared length matches the bytes
            // written.
            res.setContentLength((Msg + System.lineSeparator()).getBytes().length);

            out = new PrintWriter(res.getOutputStream(), true);
            out.println(Msg);

        }catch(IOException e) {
            System.err.println("Exception caught:"+ e);
            throw e;
        }finally{
            try{if(out != null) out.close();}catch(Exception ex){}
        }
    }


}
