/*
 * Builds a person-data filter header with two alternative rows. The first row has a person-ID
 * field and a button that opens a person selection dialog. The second row has name, place, group,
 * symptom and note fields plus an extra-filter button. enabledIdFilter shows one row, hides the
 * other and clears the filter through the controller, and toogle calls it. getPageFilterData
 * copies the widget values and the extra-filter object into a new Personendaten. setPageFilterData
 * writes them back and drops the extra filter, and setColor keeps the extra-filter button icon in
 * step with that field.
 */
package de.alvozo.client.gui.pages.personendaten;

import de.alvozo.client.gui.pages.main.MainApplicationWindow;
import de.alvozo.client.gui.popup.filter.PopupGruppe;
import de.alvozo.client.gui.popup.filter.PopupPersonendatenZusatzfilterDialog;
import de.alvozo.client.gui.popup.page.PopupPageDialog;
import de.alvozo.client.gui.templates.filter.AbstractFilterHeaderTile;
import de.alvozo.client.gui.templates.filter.IFilterController;
import de.alvozo.client.gui.util.ButtonWrapper;
import de.alvozo.client.gui.util.ComboWrapper;
import de.alvozo.client.gui.util.GuiContainer;
import de.alvozo.client.gui.util.Resources;
import de.alvozo.client.gui.util.TextWrapper;
import de.alvozo.common.core.GlobalData;
import de.alvozo.common.datamodel.IBusinessObject;
import de.alvozo.common.datamodel.admin.Personendaten;
import de.alvozo.common.datamodel.admin.PersonendatenZusatzfilter;

import javax.naming.NamingException;

import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;

public class PersonendatenFilterTile extends AbstractFilterHeaderTile {

	Group group;
	TextWrapper id;
	TextWrapper vorname;
	TextWrapper nachname;
	TextWrapper geburtsort;
	TextWrapper symptome;
	TextWrapper notiz;
	ComboWrapper gruppe;
	/**
	 * Starts as a fresh instance. The dialog result, a fresh instance on reset, or null (from
	 * setPageFilterData) can replace it later, so readers must allow for null.
	 */
	PersonendatenZusatzfilter personendatenZusatzfilter = new PersonendatenZusatzfilter(true);
	ButtonWrapper buttonZusatzfilter;
	ButtonWrapper noFilterButton;
	/**
	 * Empty default so the group combo still gets a non-null item array when the lookup in the
	 * constructor returns null.
	 */
	String[] allGroups = new String[0];
	/**
	 * Read once at construction as the negation of the isEigeneAnalysetexte setting, and only
	 * passed on to the extra-filter dialog.
	 */
	boolean core = !GlobalData.getInstance().getSettings().isEigeneAnalysetexte();

	/**
	 * Assigned by the two creation methods. enabledIdFilter dereferences both, so it may only run
	 * after createGuiFilterElements1 and createGuiFilterElements2.
	 */
	Composite filterComposite1 = null;
	Composite filterComposite2 = null;

	IFilterController controller;

	/**
	 * Loads the group names once, so the combo does not see groups added later. The local array
	 * shadows the field and replaces the empty default only when it is non-null.
	 */
	protected PersonendatenFilterTile(IFilterController controller, int[] weights) throws NamingException {
		super(controller, weights, PAGE_FILTER);
		this.controller = controller;
		PopupGruppe popupGruppe = new PopupGruppe();
		String[] allGroups = popupGruppe.selectAllGroups(true);
		if (allGroups != null) {
			this.allGroups = allGroups;
		}
	}

	@Override
	public void createGuiFilterElements(Composite parent) {
		// Order matters: both rows must exist before enabledIdFilter(true). That call hides the ID
		// row at start and clears the filter.
		Composite main = GuiContainer.newTopComposite(parent, 1);
		createGuiFilterElements1(main);
		createGuiFilterElements2(main);
		enabledIdFilter(true);
	}

	public void createGuiFilterElements1(Composite parent) {
		RowLayout filterRowLayout = new RowLayout();
		// With pack off, RowLayout gives every child the same size.
		filterRowLayout.pack = false;

		Composite filterComposite = new Composite(parent, SWT.NONE);
		// Must be a GridData because enabledIdFilter casts the layout data to GridData to toggle
		// exclude.
		filterComposite.setLayoutData(new GridData());
		filterComposite.setLayout(filterRowLayout);
		filterComposite1 = filterComposite;

		Composite c = newComposite(filterComposite);
		guiUtil.createLabel(c, "Personen-ID");
		id = guiUtil.createLeftNumberText(c, "", 30, 5);
		id.getWidget().addTraverseListener(filterTraverseListener);

		c = newComposite(filterComposite);
		ButtonWrapper personButton = guiUtil.createPushButton(c, "eine Person auswählen", null);
		personButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				try {
					// Opens the selection dialog with no preset. A cancelled dialog yields null,
					// which is still passed to search. The cast assumes the page controller is a
					// PersonendatenController, and any exception ends in the error popup.
					Personendaten pd = getPersonendaten(null);
					((PersonendatenController)pageFilterController.getPageController()).search(pd);

				} catch (Exception ex) {
					MainApplicationWindow.getInstance().popupError("technischer Fehler. " + ex.getMessage());
				}
			}
		});
	}

	public void createGuiFilterElements2(Composite parent) {
		RowLayout filterRowLayout = new RowLayout();
		filterRowLayout.pack = false;

		Composite filterComposite = new Composite(parent, SWT.NONE);
		filterComposite.setLayout(filterRowLayout);
		filterComposite.setLayoutData(new GridData());
		filterComposite2 = filterComposite;

		Composite c = newComposite(filterComposite);
		guiUtil.createLabel(c, "Vorname");
		vorname = guiUtil.createText(c, "", 180, 40);
		vorname.getWidget().addTraverseListener(filterTraverseListener);

		guiUtil.createLabel(c, "Nachname");
		nachname = guiUtil.createText(c, "", 180, 40);
		nachname.getWidget().addTraverseListener(filterTraverseListener);

		c = newComposite(filterComposite);
		guiUtil.createLabel(c, "Ort", "Geburts-, Wohn- oder aktueller Ort");
		geburtsort = guiUtil.createText(c, "Geburts-, Wohn- oder aktueller Ort", 180, 40);
		geburtsort.getWidget().addTraverseListener(filterTraverseListener);

		guiUtil.createLabel(c, "Gruppe");
		gruppe = guiUtil.createCombo(c, allGroups, "Gruppe", 180);
		gruppe.getWidget().addSelectionListener(filterSelectionListener);

		c = newComposite(filterComposite);
		guiUtil.createLabel(c, "Symptome");
		symptome = guiUtil.createText(c, "", 180, 2000);
		symptome.getWidget().addTraverseListener(filterTraverseListener);

		guiUtil.createLabel(c, "Notiz");
		notiz = guiUtil.createText(c, "", 180, 2000);
		notiz.getWidget().addTraverseListener(filterTraverseListener);

		c = newComposite(filterComposite);
		guiUtil.createLabel(c, "");
		// Initial icon uses the same rule as setColor: red when the extra filter is set.
		buttonZusatzfilter = guiUtil.createPushButton(c, "Zusatzfilter", personendatenZusatzfilter.isSet()?Resources.ICON.SMALL_FILTER_RED:Resources.ICON.SMALL_FILTER);
		guiUtil.createLabel(c, "");
		buttonZusatzfilter.getWidget().addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				PopupPersonendatenZusatzfilterDialog dialog = new PopupPersonendatenZusatzfilterDialog(MainApplicationWindow.getInstance().getShell(), personendatenZusatzfilter, core);
				dialog.open();
				// On OK, a null result or one with no analyse entries keeps the previous filter
				// and skips the search. On the reset button, a fresh filter replaces it and a
				// search runs.
				if (dialog.getReturnCode() == Window.OK) {
					PersonendatenZusatzfilter pz = dialog.getValue();
					if (pz == null) {
						return; // Abort
					}
					if (pz.getAnalyse() == null || pz.getAnalyse().size() == 0) {
						return; // Abort
					}
					personendatenZusatzfilter = pz;
					setColor();
					pageFilterController.search();
				} else if (dialog.getReturnCode() == PopupPersonendatenZusatzfilterDialog.ZURUECKSETZEN_ID) {
					personendatenZusatzfilter = new PersonendatenZusatzfilter(true);
					setColor();
					pageFilterController.search();
				}
			}
		});
		if (noFilterButton != null) {
			noFilterButton.getWidget().addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					personendatenZusatzfilter = null;
					setColor();
					pageFilterController.search();
				}
			});
		}
	}

	private Personendaten getPersonendaten(Personendaten personendaten) {
		// Selection dialog with its own new controller. Only the AUSWAEHLEN button returns the
		// chosen object, and any other way of closing gives null.
		PopupPageDialog ppd = new PopupPageDialog(new PersonendatenController(), personendaten, MainApplicationWindow.getInstance().getShell(), PopupPageDialog.Mode.SELECT, null);

		ppd.open();
		if (ppd.getButtonPressedId() == PopupPageDialog.AUSWAEHLEN_ID) {
			return (Personendaten) ppd.getBusinessObject();
		}
		return null;
	}

	@Override
	public IBusinessObject getPageFilterData() {
		// A new object on every call. The extra filter is handed over as the same reference, so it
		// may be null.
		Personendaten object = new Personendaten();
		object.setId(id.getIntValue());
		object.setVorname(vorname.getValue());
		object.setNachname(nachname.getValue());
		object.setGeburtsort(geburtsort.getValue());
		object.setSymptome(symptome.getValue());
		object.setNotiz(notiz.getValue());

		object.setFilterGruppe(gruppe.getStringValue());
		object.setPersonendatenZusatzfilter(personendatenZusatzfilter);
		return object;
	}

	@Override
	public void setPageFilterData(IBusinessObject filterObject) {
		// The cast requires a Personendaten. The extra filter is not taken from the object but
		// reset to null, and the icon is updated to match.
		Personendaten object = (Personendaten) filterObject;
		id.setValue(object.getId());
		vorname.setValue(object.getVorname());
		nachname.setValue(object.getNachname());
		geburtsort.setValue(object.getGeburtsort());
		symptome.setValue(object.getSymptome());
		notiz.setValue(object.getNotiz());

		gruppe.setStringValue(object.getFilterGruppe());

		personendatenZusatzfilter = null;
		setColor();
	}

	@Override
	public void setFocus() {
		// The last-name field sits in the second row, so focus only lands on a visible field while
		// that row is shown.
		nachname.setFocus();
	}

	private void setColor() {
		// Red icon only when the extra filter is non-null and reports isSet; otherwise the plain
		// filter icon.
		buttonZusatzfilter.getWidget().setImage(Resources.getInstance().getImage( (personendatenZusatzfilter != null && personendatenZusatzfilter.isSet()) ? Resources.ICON.SMALL_FILTER_RED :Resources.ICON.SMALL_FILTER));

	}

	@Override
	protected boolean isSelectOnClear() {
		return pageFilterController.getPageController().isLoadAllDataDuringInitialization();
	}

	@Override
	public void toogle(boolean flag) {
		enabledIdFilter(flag);
	}

	public void enabledIdFilter(boolean idFilter) {
		// Show exactly one of the two filter rows and exclude the hidden one from the layout
		filterComposite1.setVisible(!idFilter);
		filterComposite2.setVisible(idFilter);
		((GridData)filterComposite1.getLayoutData()).exclude = idFilter;
		((GridData)filterComposite2.getLayoutData()).exclude = !idFilter;
		
		// Setting exclude alone does not resize anything. Packing both rows and re-laying out the
		// parent recursively keeps the hidden row from leaving an empty gap.
		filterComposite1.pack();
		filterComposite2.pack();
		filterComposite1.getParent().layout(true,true);

		// When the ID row is hidden (flag true), the ID is reset to 0 so a stale ID does not stay
		// in getPageFilterData.
		if (idFilter) {
			id.setValue(0);
		}
		controller.clearFilter();
	}
}
