package de.alvozo.client.gui.popup.page;

import de.alvozo.client.gui.templates.tableAndDetail.ITableDetailPageController;
import de.alvozo.common.datamodel.IBusinessObject;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/**
 * Shows a table and detail page in a dialog, to choose one of its records with "Auswählen"
 * (button id 1).
 */
public class PopupPageDialog extends Dialog {

    public enum Mode {SELECT}

    public static final int AUSWAEHLEN_ID = 1;

    private final ITableDetailPageController controller;
    private IBusinessObject businessObject;
    private int buttonPressedId;

    /**
     * The given record (may be null) is selected at the start. SELECT is the only mode; the last
     * argument is not used (the caller passes null).
     */
    public PopupPageDialog(ITableDetailPageController controller, IBusinessObject businessObject, Shell shell, Mode mode, Object unused) {
        super(shell);
        this.controller = controller;
        this.businessObject = businessObject;
    }

    @Override
    protected void configureShell(Shell shell) {
        super.configureShell(shell);
        shell.setText("Auswahl");
    }

    @Override
    protected boolean isResizable() {
        return true;
    }

    @Override
    protected Point getInitialSize() {
        return new Point(1100, 650);
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        Composite area = (Composite) super.createDialogArea(parent);
        controller.setPopupMode(true);
        controller.createContent(area);
        controller.initializeValue(businessObject);
        return area;
    }

    @Override
    protected void createButtonsForButtonBar(Composite parent) {
        createButton(parent, AUSWAEHLEN_ID, "Auswählen", true);
        createButton(parent, IDialogConstants.CLOSE_ID, "Abbrechen", false);
    }

    @Override
    protected void buttonPressed(int buttonId) {
        buttonPressedId = buttonId;
        if (buttonId == AUSWAEHLEN_ID) {
            businessObject = controller.getCurrentBusinessObject();
        }
        close();
    }

    /**
     * 1 when a record was chosen with "Auswählen"; else not chosen.
     */
    public int getButtonPressedId() {
        return buttonPressedId;
    }

    /**
     * The chosen record (after button 1).
     */
    public IBusinessObject getBusinessObject() {
        return businessObject;
    }
}
