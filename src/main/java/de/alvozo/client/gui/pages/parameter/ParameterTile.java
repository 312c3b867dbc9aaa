/*
 * Shows one Parameter's key, value and description in three labelled text fields and writes edits
 * back into it. createContent builds the fields. setData fills them from a Parameter and keeps
 * that instance. getData copies the field values back into the same instance and returns it. Both
 * createContent and setData clear the changed flag, so building or loading the fields does not
 * count as a user edit.
 */
package de.alvozo.client.gui.pages.parameter;

import de.alvozo.client.gui.templates.tableAndDetail.AbstractDetailTile;
import de.alvozo.client.gui.templates.tableAndDetail.ITableDetailPageController;
import de.alvozo.client.gui.util.GuiContainer;
import de.alvozo.client.gui.util.TextWrapper;
import de.alvozo.common.datamodel.IBusinessObject;
import de.alvozo.common.datamodel.admin.Parameter;
import de.alvozo.common.exceptions.MappingException;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;

public class ParameterTile extends AbstractDetailTile {
    /**
     * Set only by setData; getData changes and returns this same instance instead of creating a
     * new one.
     */
    private Parameter object;
    Group group;
    TextWrapper name;
    TextWrapper value;
    TextWrapper bemerkung;


    public ParameterTile(ITableDetailPageController controller) {
        super(controller);
    }


    @Override
    public Composite createContent(Composite parent) throws MappingException {
        group = GuiContainer.newFillGroup(parent, "Details", 1, 1);
        Composite left1 = GuiContainer.newComposite(group, 3);

        guiUtil.createLabel(left1, "Schlüssel");
        name = guiUtil.createText(left1, "", 0, 30);

        guiUtil.createLabel(left1, "Wert");
        value = guiUtil.createText(left1, "", 0, 80);

        guiUtil.createLabel(left1, "Beschreibung");
        bemerkung = guiUtil.createText(left1, "", 0, 80);

        // alles ohne Daten eintragen -> Changed-Flag wieder zurück setzen
        guiUtil.setChanged(false);

        return group;
    }


    @Override
    public Parameter getData() throws MappingException {
        // Needs setData to have run first, since object is null until then and the setter calls
        // would throw a NullPointerException.
        object.setName(name.getValue());
        object.setValue(value.getValue());
        object.setBemerkung(bemerkung.getValue());
        return object;
    }


    @Override
    public void setData(IBusinessObject businessObject) throws MappingException {
        Parameter object = (Parameter) businessObject;
        this.object = object;

        name.setValue(object.getName());
        value.setValue(object.getValue());
        bemerkung.setValue(object.getBemerkung());

        // Daten eingetragen -> Changed-Flag wieder zurück setzen
        guiUtil.setChanged(false);
    }


    @Override
    public void setFocus() {
        // The key field gets focus because it is the first of the three inputs.
        name.setFocus();
    }
}
