/*
 * Keeps at most one ImageButton2 selected: setting a new selection clears the previous button and
 * marks the new one, with both updates made under the group's lock.
 */
package unnamed;

public class CheckboxGroup2 {
    public ImageButton2 selectedCheckbox;

    public ImageButton2 getSelectedCheckbox() {
        return findSelectedCheckbox();
    }

    public ImageButton2 findSelectedCheckbox() {
        return this.selectedCheckbox;
    }

    public synchronized void setSelectedCheckbox(ImageButton2 box) {
        updateSelectedCheckbox(box);
    }

    public synchronized void updateSelectedCheckbox(ImageButton2 box) {
        // Buttons of another group are ignored; null clears the selection.
        if (box == null || box.group == this) {
            ImageButton2 current = this.selectedCheckbox;
            this.selectedCheckbox = box;
            if (current != null && current != box) {
                current.updateSelection(false);
            }
            // box.updateSelection(true) calls back into this method; by then selectedCheckbox is
            // already box, so current equals box and the nested call does nothing.
            if (box != null && current != box && !box.isSelected()) {
                box.updateSelection(true);
            }
        }
    }

    public String toString() {
        return String.valueOf(getClass().getName()) + "[selectedCheckbox=" + this.selectedCheckbox + "]";
    }
}
