/*
 * Runs a two-question survey form, with one single-choice group and one multiple-choice group, and
 * shows the answers on a second form. OK rebuilds the result form from the current selections,
 * BACK returns to the survey, and item changes on the survey are mirrored into its title. Both
 * forms share this listener, so commandAction tells them apart only by the command.
 */
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemStateListener;
import javax.microedition.midlet.MIDlet;

public class ChoiceGroupTest extends MIDlet implements CommandListener, ItemStateListener {
	private Display display = Display.getDisplay(this);
	private Form form, form2;
	private Command ok = new Command("OK", Command.OK, 1);
	private Command exit;
	private Command back = new Command("BACK", Command.BACK, 1);
	private ChoiceGroup group1, group2, group3;

	public ChoiceGroupTest() {
		exit = new Command("EXIT", Command.EXIT, 1);
	}

	public void startApp() {
		form = new Form("설문조사");
		form2 = new Form("설문조사 결과");
		String[] selectSet1 = {"축구", "야구", "농구", "배구", "탁구"};
		group1 = new ChoiceGroup("가장 좋아하는 스포츠는?", 
			Choice.EXCLUSIVE, selectSet1, null);
		String[] selectSet2 = {"J2ME", "J2SE", "J2EE", "기타"};
		group2 = new ChoiceGroup("사용해 본 Java2 에디션은?", 
			Choice.MULTIPLE, selectSet2, null);
		form.append(group1);
		form.append(group2);
		form.addCommand(ok);
		form.addCommand(exit);
		form2.addCommand(back);
		form2.addCommand(exit);
		form.setCommandListener(this);
		form.setItemStateListener(this);
		form2.setCommandListener(this);
		display.setCurrent(form);
	}

	public void pauseApp() {
	}

	public void destroyApp(boolean unconditional) {
	}

	public void commandAction(Command cmd, Displayable displayable) {
		// Earlier results are cleared by deleting index 0 until the form is empty, so pressing OK
		// again does not stack answers.
		if (cmd == ok) {
			
			// 폼2 비우기.
			while(form2.size() != 0) form2.delete(0);
			
			// 폼2 에 append.
			form2.append("스포츠: " + group1.getString(group1.getSelectedIndex()) + "\n");
			form2.append("Java 2: ");
			// Each checked edition is appended with a trailing separator; for example, J2ME and
			// J2EE give "J2ME, J2EE, " before the newline.
			for (int i = 0 ; i < group2.size() ; i++) {
				if (group2.isSelected(i)) 
					form2.append(group2.getString(i)+", ");
			}
			form2.append("\n");
			display.setCurrent(form2);
			return;
		} else if (cmd == back) {
			display.setCurrent(form);
			return;
		}
		else if (cmd == exit) {
			destroyApp(true);
			notifyDestroyed();
		}
	}

	public void itemStateChanged(Item item) {
		// For the exclusive group, the title is just the chosen entry.
		if (item == group1) {
			ChoiceGroup group = (ChoiceGroup)item;
			form.setTitle(group.getString(group.getSelectedIndex()));
		} else if (item == group2) {
			// The title is rebuilt from the selected flags on every change and ends up empty when
			// nothing is checked.
			String title = "";
			boolean[] bools = new boolean[group2.size()];
			group2.getSelectedFlags(bools);
			for ( int i=0; i<group2.size(); i++)
				if ( bools[i] )
					title += group2.getString(i) + ", ";
			form.setTitle(title);
		}
	}
}
