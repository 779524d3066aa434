/*
 * Panel that shows a label next to a drop-down list of choices and reports the selection as an
 * index into that array.
 */
package apple.jam;

import java.awt.Choice;
import java.awt.FlowLayout;
import java.awt.Label;
import java.awt.Panel;

class PopupField extends Panel {

	Label itsLabel;
	Choice itsChoice;
	String itsChoices[];

	PopupField(String name, int defChoice, String choices[]) {
		setLayout(new FlowLayout());
		add(new Label(name));
		itsChoices= choices;
		add(itsChoice= new Choice());
		for (int i= 0; i < itsChoices.length; i++)
			itsChoice.addItem(itsChoices[i]);
		itsChoice.select(defChoice);
	}

	int getChoice() {
		// Matches by text, so duplicate choices give the first index; -1 when nothing selected
		// matches.
		for (int i= 0; i < itsChoices.length; i++) {
			if (itsChoices[i].equals(itsChoice.getSelectedItem())) 
				return i;
		}
		return -1;
	}

	void setChoice(int anIndex) {
		itsChoice.select(anIndex);
	}
}
