/*
 * Controller for the person-record table/detail page. Its constructor registers toolbar actions,
 * each tied to a license level, and its interface methods do the print, raw-data, analysis,
 * horoscope, invoice and batch work for them. Most actions first pass isActionAllowed, which
 * demands a selected, saved and unchanged record. They then build a calculator from the current
 * Personendaten and a Controlpanel from the global settings, and show the result in a popup or
 * report viewer. Horoscope types that need a second person or a house ask through a dialog first,
 * and cancelling ends the action. postSelect narrows search results by the record's additional
 * filter, and preSave hands a check to the detail tile.
 */
package de.alvozo.client.gui.pages.personendaten;

import de.alvozo.client.gui.action.toolbar.AnalyseHerrscherAction;
import de.alvozo.client.gui.action.toolbar.AnalyseKonstellationAction;
import de.alvozo.client.gui.action.toolbar.BatchAction;
import de.alvozo.client.gui.action.toolbar.CalculatorAction;
import de.alvozo.client.gui.action.toolbar.HoroskopAction;
import de.alvozo.client.gui.action.toolbar.IAnalyse;
import de.alvozo.client.gui.action.toolbar.IBatch;
import de.alvozo.client.gui.action.toolbar.ICalculator;
import de.alvozo.client.gui.action.toolbar.IPrintable;
import de.alvozo.client.gui.action.toolbar.IRechnung;
import de.alvozo.client.gui.action.toolbar.KompositDropDownAction;
import de.alvozo.client.gui.action.toolbar.PrintAction;
import de.alvozo.client.gui.action.toolbar.RechnungAction;
import de.alvozo.client.gui.pageflow.Page;
import de.alvozo.client.gui.pages.main.MainApplicationWindow;
import de.alvozo.client.gui.popup.filter.ExchangeParameter;
import de.alvozo.client.gui.popup.filter.PopupGruppe;
import de.alvozo.client.gui.popup.filter.PopupHoroskopUndZeitraum;
import de.alvozo.client.gui.popup.filter.PopupPersonendatenAndHausDialog;
import de.alvozo.client.gui.templates.tableAndDetail.ITableDetailPage;
import de.alvozo.client.gui.templates.tableAndDetail.ITableDetailPageController;
import de.alvozo.client.gui.templates.tableAndDetail.TableDetailPageController;
import de.alvozo.client.gui.tiles.table.templates.ITableDetailToogleListener;
import de.alvozo.client.gui.util.ErrorHandler;
import de.alvozo.client.gui.util.Popup;
import de.alvozo.client.gui.util.PopupRohdaten;
import de.alvozo.client.paint.Controlpanel;
import de.alvozo.client.paint.DocumentCreator;
import de.alvozo.client.paint.RechnungCreator;
import de.alvozo.common.calculation.Astrodaten;
import de.alvozo.common.calculation.BatchjobTransitzeiten;
import de.alvozo.common.calculation.HerrscherCalculator;
import de.alvozo.common.calculation.Horoskop;
import de.alvozo.common.calculation.HoroskopCalculator;
import de.alvozo.common.calculation.TextanalyseCalculator;
import de.alvozo.common.calculation.ZusatzfilterCalculator;
import de.alvozo.common.core.DateUtil;
import de.alvozo.common.core.GlobalData;
import de.alvozo.common.core.LicenseHandler;
import de.alvozo.common.core.ServerConnection;
import de.alvozo.common.core.Util;
import de.alvozo.common.datamodel.IBusinessObject;
import de.alvozo.common.datamodel.admin.Personendaten;
import de.alvozo.common.ejb.IBusinessObjectVerwaltung;

import java.util.Date;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.window.Window;

/**
 * Passes itself to every toolbar action it registers; the ICalculator, IPrintable, IAnalyse,
 * IRechnung and IBatch methods below carry out those actions' work.
 */
public class PersonendatenController extends TableDetailPageController implements ICalculator, IPrintable, IAnalyse, IRechnung, IBatch, ITableDetailToogleListener
{
    private static Log log = LogFactory.getLog(PersonendatenController.class);


    public PersonendatenController() {
        super(DO_LOAD_ALL_DATA_DURING_INITIALIZATION);

        // Each item is registered with the license level it belongs to. BRONZO covers the basic
        // items, ARGENTO covers Temposit, Septosit and Aktualitaet, ORO covers the invoice, and
        // ADMIN covers the batch run.
        addToolbarItem(LicenseHandler.LicenseType.BRONZO, new ActionContributionItem(new CalculatorAction(this)), withText);
        addToolbarItem(LicenseHandler.LicenseType.BRONZO, new ActionContributionItem(new PrintAction(this)), withText);
        addToolbarItem(LicenseHandler.LicenseType.BRONZO, new ActionContributionItem(new HoroskopAction(this, Horoskop.Radix)), withText);
        addToolbarItem(LicenseHandler.LicenseType.BRONZO, new ActionContributionItem(new HoroskopAction(this, Horoskop.Solar)), withText);
        addToolbarItem(LicenseHandler.LicenseType.BRONZO, new ActionContributionItem(new HoroskopAction(this, Horoskop.Septar)), withText);
        // The Komposit dropdown passes a literal true for the flag where the other items pass
        // withText.
        addToolbarItem(LicenseHandler.LicenseType.BRONZO, new ActionContributionItem(new KompositDropDownAction(this)), true);
        addToolbarItem(LicenseHandler.LicenseType.ARGENTO, new ActionContributionItem(new HoroskopAction(this, Horoskop.Temposit)), withText);
        addToolbarItem(LicenseHandler.LicenseType.ARGENTO, new ActionContributionItem(new HoroskopAction(this, Horoskop.Septosit)), withText);

        addToolbarItem(LicenseHandler.LicenseType.BRONZO, new ActionContributionItem(new HoroskopAction(this, Horoskop.Synastrie)), withText);

        addToolbarItem(LicenseHandler.LicenseType.BRONZO, new ActionContributionItem(new HoroskopAction(this, Horoskop.Transit)), withText);
        addToolbarItem(LicenseHandler.LicenseType.ARGENTO, new ActionContributionItem(new HoroskopAction(this, Horoskop.Aktualitaet)), withText);

        addToolbarItem(LicenseHandler.LicenseType.BRONZO, new ActionContributionItem(new AnalyseKonstellationAction(this)), withText);
        addToolbarItem(LicenseHandler.LicenseType.BRONZO, new ActionContributionItem(new AnalyseHerrscherAction(this)), withText);

        addToolbarItem(LicenseHandler.LicenseType.ORO, new ActionContributionItem(new RechnungAction(this)), withText);

        addToolbarItem(LicenseHandler.LicenseType.ADMIN, new ActionContributionItem(new BatchAction(this)), withText);
    }


    @Override
    public Page getPage() {
        return Page.personendaten;
    }


    @Override
    public void initializeValue(Object initObject) {
        super.initializeValue(initObject);
    }


    @Override
    protected IBusinessObject createNewBusinessObject() {
        return new Personendaten();
    }


    @Override
    protected ITableDetailPage createNewTableDetailPage(ITableDetailPageController controller) {
        return new PersonendatenPage(controller);
    }


    @Override
    protected IBusinessObjectVerwaltung getServerBean() {
        return ServerConnection.getInstance().getObjectVerwaltung();
    }


    /**
     * Runs three checks in order, and each failing check shows its own info popup and returns
     * false. The null check must come first so that getId is never called on a missing record. An
     * id of 0 marks a record that has not been saved yet, and the last check rejects unsaved edits
     * to a stored record.
     */
    private boolean isActionAllowed() {
        Personendaten pd = (Personendaten) getCurrentBusinessObject();

        if (pd == null) {
            Popup.info("Bitte zunächst die Personenaten erfassen und speichern.");
            return false;
        }
        if (pd.getId() == 0) {
            Popup.info("Bitte zunächst die Änderungen speichern.");
            return false;
        }
        if (isDataChanged()) {
            Popup.info("Sie müssen Ihre Änderungen zunächst speichern!");
            return false;
        }
        return true;
    }


    @Override
    public void print() {
        try {
            if (!isActionAllowed()) {
                return;
            }
            // Builds a new Controlpanel from the global settings on each call, so the settings in
            // force at that moment are used.
            Controlpanel controlpanel = new Controlpanel(GlobalData.getInstance().getSettings());

            Personendaten pd = (Personendaten) getCurrentBusinessObject();
            HoroskopCalculator hc = new HoroskopCalculator();
            hc.calculateRadix(pd);

            // Sets the document size to 1000 by 1000 before createDocument, then chooses the
            // viewer mode from the report type. Report type 2 opens the viewer with 1, and any
            // other id, for example 1, opens it with 2.
            DocumentCreator dc = new DocumentCreator(hc, controlpanel).setSize(1000, 1000).createDocument();
            if (controlpanel.getReporttypId() == 2) {
                dc.popupJasperViewer(1);
            }
            else {
                dc.popupJasperViewer(2);
            }
        }
        catch (Exception e) {
            ErrorHandler.handleError(log, e);
        }
    }


    @Override
    public void calculate() {
        try {
            if (!isActionAllowed()) {
                return;
            }

            Personendaten pd = (Personendaten) this.getCurrentBusinessObject();
            // Shows the raw radix data of the current record; any exception goes to ErrorHandler.
            PopupRohdaten.popupRadixdaten(pd);
        }
        catch (Exception e) {
            ErrorHandler.handleError(log, e);
        }
    }


    @Override
    public void analyseKonstellation() {
        // No try/catch here, unlike print and calculate, so exceptions from the calculators
        // propagate to the caller.
        if (!isActionAllowed()) {
            return;
        }
        Personendaten pd = (Personendaten) this.getCurrentBusinessObject();
        // The location and birth date of the stored record are the only inputs to the analysis.
        Astrodaten ad = new Astrodaten(pd.getLongitude(), pd.getLatitude(), pd.getGeburtsdatum());
        Controlpanel controlpanel = new Controlpanel(GlobalData.getInstance().getSettings());

        TextanalyseCalculator ac = new TextanalyseCalculator(controlpanel, ad);
        // 3-GradRegel, ohne Orbis
        String result1 = ac.calculateKonstellation(3).toString();
        // exakte Konstellation ( 3-GradRegel => ohne orbis, 0-Gradregel => 0 = exakt)
        String result2 = ac.calculateKonstellation(0).toString();
        // Both texts go into one popup: result1 from the 3-degree run first, then result2 from the
        // exact run.
        Popup.infoPopup("Analyse (3-Grad Regel)", "Analyse", result1, result2, 0);
    }


    @Override
    public void analyseHerrscher() {
        if (!isActionAllowed()) {
            return;
        }
        Personendaten pd = (Personendaten) this.getCurrentBusinessObject();
        Astrodaten ad = new Astrodaten(pd.getLongitude(), pd.getLatitude(), pd.getGeburtsdatum());

        // Uses the Radix horoscope name for the ruler analysis, whatever horoscope the toolbar
        // last showed.
        HerrscherCalculator hc = new HerrscherCalculator(Horoskop.Radix.getName(), ad);

        // Computes four variants: classic and after Randolf, each with argument 0 and with
        // argument 3.
        String resultClassic = hc.calculateHerrscherAnalyseClassic(0);
        String resultClassic3GradRegel = hc.calculateHerrscherAnalyseClassic(3);

        String resultNachRandolf = hc.calculateHerrscherAnalyseNachRandolf(0);
        String resultNachRandolf3GradRegel = hc.calculateHerrscherAnalyseNachRandolf(3);
        // The popup gets the Randolf pair first and then the classic pair, each pair in the order
        // 3 then 0, matching the title strings.
        Popup.tabInfoPopup("Analyse-Herrscher (3-Grad Regel)", "Analyse-Herrscher",
            "Analyse-Herrscher (3-Grad Regel)", "Analyse-Herrscher",
            resultNachRandolf3GradRegel, resultNachRandolf,
            resultClassic3GradRegel, resultClassic, 0);
    }


    /**
     * Each if compares against a different constant, so at most one branch runs. A branch makes a
     * new HoroskopCalculator, calls the matching calculate method, builds the document and pops it
     * up. isActionAllowed also guards MultiKomposit, even though that branch never uses the
     * current record.
     */
    @Override
    public void horoskop(Horoskop horoskop) {
        try {
            if (!isActionAllowed()) {
                return;
            }
            Personendaten pd = (Personendaten) this.getCurrentBusinessObject();
            Controlpanel controlpanel = new Controlpanel(GlobalData.getInstance().getSettings());

            if (horoskop == Horoskop.Radix) {
                HoroskopCalculator hc = new HoroskopCalculator();
                hc.calculateRadix(pd);
                DocumentCreator creator = new DocumentCreator(hc, controlpanel).createDocument();
                creator.popupHoroskop();
            }
            if (horoskop == Horoskop.Solar) {
                HoroskopCalculator hc = new HoroskopCalculator();
                hc.calculateSolar(pd);
                DocumentCreator creator = new DocumentCreator(hc, controlpanel).createDocument();
                creator.popupHoroskop();
            }

            if (horoskop == Horoskop.Septar) {
                // Septar asks only for a house; a null result means the dialog was not confirmed,
                // so nothing is drawn.
                ExchangeParameter exchangeParameter = popupExchangeParameter(horoskop, pd);
                if (exchangeParameter == null) {
                    return;
                }
                HoroskopCalculator hc = new HoroskopCalculator();
                Date date = new Date();
                // The house from the dialog is combined with the current time.
                hc.calculateSeptar(pd, exchangeParameter.haus, date);
                DocumentCreator creator = new DocumentCreator(hc, controlpanel).createDocument();
                creator.popupHoroskop();
            }

            if (horoskop == Horoskop.Komposit) {
                ExchangeParameter exchangeParameter = popupExchangeParameter(horoskop, pd);
                if (exchangeParameter == null) {
                    return;
                }
                // personendaten1 is preset to the current record, but the values come back from
                // the dialog, which may have changed them.
                Personendaten pd1 = exchangeParameter.personendaten1;
                Personendaten pd2 = exchangeParameter.personendaten2;

                HoroskopCalculator hc = new HoroskopCalculator();
                hc.calculateKomposit(pd1, pd2);
                DocumentCreator creator = new DocumentCreator(hc, controlpanel).createDocument();
                creator.popupHoroskop();
            }

            // Takes a group name from PopupGruppe and the persons of that group. An empty name or
            // a null list ends the action without drawing.
            if (horoskop == Horoskop.MultiKomposit) {
                PopupGruppe popup = new PopupGruppe();
                String gruppe = popup.getGruppe();
                if (Util.isEmpty(gruppe)) {
                    return;
                }
                List<IBusinessObject> personenList = popup.getPersonList(gruppe);
                if (personenList == null) {
                    return;
                }
                HoroskopCalculator hc = new HoroskopCalculator();
                hc.calculateMultiKomposit(gruppe, personenList);
                DocumentCreator creator = new DocumentCreator(hc, controlpanel).createDocument();
                creator.popupHoroskop();
            }

            if (horoskop == Horoskop.KompositTransit) {
                ExchangeParameter exchangeParameter = popupExchangeParameter(horoskop, pd);
                if (exchangeParameter == null) {
                    return;
                }
                Personendaten pd1 = exchangeParameter.personendaten1;
                Personendaten pd2 = exchangeParameter.personendaten2;

                HoroskopCalculator hc = new HoroskopCalculator();
                // The composite of the two chosen persons is computed against the current time.
                hc.calculateKompoTransit(pd1, pd2, new Date());
                DocumentCreator creator = new DocumentCreator(hc, controlpanel).createDocument();
                creator.popupHoroskop();
            }


            if (horoskop == Horoskop.KompositSeptar) {
                ExchangeParameter exchangeParameter = popupExchangeParameter(horoskop, pd);
                if (exchangeParameter == null) {
                    return;
                }

                Personendaten pd1 = exchangeParameter.personendaten1;
                Personendaten pd2 = exchangeParameter.personendaten2;
                // KompositSeptar takes both persons and the house from the same dialog.
                int haus = exchangeParameter.haus;

                HoroskopCalculator hc = new HoroskopCalculator();
                hc.calculateKompositSeptar(pd1, pd2, haus);
                DocumentCreator creator = new DocumentCreator(hc, controlpanel).createDocument();
                creator.popupHoroskop();
            }


            if (horoskop == Horoskop.Temposit) {
                HoroskopCalculator hc = new HoroskopCalculator();
                // Temposit needs only the current record; no dialog and no date are passed.
                hc.calculateTemposit(pd);
                DocumentCreator creator = new DocumentCreator(hc, controlpanel).createDocument();
                creator.popupHoroskop();
            }
            if (horoskop == Horoskop.Septosit) {
                HoroskopCalculator hc = new HoroskopCalculator();
                // Septosit, Transit and Aktualitaet each use the moment of the click as their
                // reference date.
                hc.calculateSeptosit(pd, new Date());
                DocumentCreator creator = new DocumentCreator(hc, controlpanel).createDocument();
                creator.popupHoroskop();
            }
            if (horoskop == Horoskop.Transit) {
                HoroskopCalculator hc = new HoroskopCalculator();
                Date date = new Date();
                hc.calculateTransit(pd, date);
                DocumentCreator creator = new DocumentCreator(hc, controlpanel).createDocument();
                creator.popupHoroskop();
            }

            if (horoskop == Horoskop.Aktualitaet) {
                HoroskopCalculator hc = new HoroskopCalculator();
                Date date = new Date();
                hc.calculateAktualitaet(pd, date);
                DocumentCreator creator = new DocumentCreator(hc, controlpanel).createDocument();
                creator.popupHoroskop();
            }

            if (horoskop == Horoskop.Synastrie) {
                ExchangeParameter exchangeParameter = popupExchangeParameter(horoskop, pd);
                if (exchangeParameter == null) {
                    return;
                }
                Personendaten pd1 = exchangeParameter.personendaten1;
                Personendaten pd2 = exchangeParameter.personendaten2;

                HoroskopCalculator hc = new HoroskopCalculator();
                // The synastry compares the two persons chosen in the dialog, whose first entry is
                // preset to the current record.
                hc.calculateSynastrie(pd1, pd2);
                DocumentCreator creator = new DocumentCreator(hc, controlpanel).createDocument();
                creator.popupHoroskop();
            }
        }
        catch (Exception e) {
            // The stack trace is printed to the console as well as passed to ErrorHandler.
            e.printStackTrace();
            ErrorHandler.handleError(log, e);
        }
    }


    /**
     * Maps the horoscope type to what the dialog asks for. Septar asks for a house, KompositSeptar
     * for persons and a house, and Komposit, KompositTransit and Synastrie for persons. Any other
     * type returns null without a dialog. horoskop calls this only for those five types.
     */
    private ExchangeParameter popupExchangeParameter(Horoskop horoskop, Personendaten pd1) {
        // je nach Horoskop Haus und/oder Personen abfragen, sonst keine Nachfrage (null)
        switch (horoskop) {
            case Septar: {
                return popupExchangeParameterWorker(horoskop, pd1, PopupPersonendatenAndHausDialog.Selection.Haus);
            }
            case KompositSeptar: {
                return popupExchangeParameterWorker(horoskop, pd1, PopupPersonendatenAndHausDialog.Selection.PersonenUndHaus);
            }
            case Komposit: {
                return popupExchangeParameterWorker(horoskop, pd1, PopupPersonendatenAndHausDialog.Selection.Personen);
            }
            case KompositTransit: {
                return popupExchangeParameterWorker(horoskop, pd1, PopupPersonendatenAndHausDialog.Selection.Personen);
            }
            case Synastrie: {
                return popupExchangeParameterWorker(horoskop, pd1, PopupPersonendatenAndHausDialog.Selection.Personen);
            }
            default:
                return null;
        }
    }


    /**
     * Opens the person/house dialog with personendaten1 preset to the current record. It returns
     * the edited ExchangeParameter only when the return code is Window.OK; any other code gives
     * null, which callers treat as cancel.
     */
    private ExchangeParameter popupExchangeParameterWorker(Horoskop horoskop, Personendaten pd1, PopupPersonendatenAndHausDialog.Selection selection) {
        // 1.- Personendaten auf pers1 setzen
        ExchangeParameter vorgabe = new ExchangeParameter();
        vorgabe.personendaten1 = pd1;

        // 2.- Dialog aufbauen
        PopupPersonendatenAndHausDialog dialog = new PopupPersonendatenAndHausDialog(MainApplicationWindow.getInstance().getShell(),
                                                                                     horoskop,
                                                                                     selection);
        // The preset must be set before open so that the dialog starts with the current record
        // filled in.
        dialog.setValue(vorgabe); // Setzen der Vorgabe

        // 3.- Dialog anzeigen
        dialog.open();

        // 4.- OK oder Cancel?
        if (dialog.getReturnCode() != Window.OK) {
            return null;
        }

        // 5.- Daten übernehmen
        return dialog.getValue();
    }


    /**
     * Focus goes to the detail tile, cast to PersonendatenTile, so the page's detail tile must be
     * of that type or the cast throws ClassCastException.
     */
    @Override
    public void setFocusOnFilterHeader() {
        ((PersonendatenTile) this.tableDetailPage.getIDetailTile()).setFocus();
    }

    
    /**
     * Runs checkNoAutomatism on the detail tile and always returns true, so this hook never stops
     * a save.
     */
    @Override
    public boolean preSave() {
        ((PersonendatenTile) this.tableDetailPage.getIDetailTile()).checkNoAutomatism();
        return true;
    }


    /**
     * Filters only when all four hold: a filter exists, it has an additional filter, that filter
     * is set, and the result list is non-empty. Otherwise the list is returned unchanged. The
     * calculator's second argument is true when the setting for own analysis texts is off.
     */
    @Override
    protected List<IBusinessObject> postSelect(IBusinessObject filter, List<IBusinessObject> selectedList) {
        Personendaten myFilter = (Personendaten) filter;
        if (myFilter != null && myFilter.getPersonendatenZusatzfilter() != null &&
            myFilter.getPersonendatenZusatzfilter().isSet() && selectedList != null && selectedList.size() > 0) {
            ZusatzfilterCalculator calc = new ZusatzfilterCalculator(myFilter.getPersonendatenZusatzfilter().getAnalyse(),
                                                                     !GlobalData.getInstance().getSettings().isEigeneAnalysetexte());
            selectedList = calc.getFilteredPersonendatenList(selectedList);
        }

        return selectedList;
    }


    @Override
    public void rechnung() {
        // einfach die Rechnung anzeigen
        try {
            // Runs without the isActionAllowed checks and passes the current record straight to
            // RechnungCreator.
            Personendaten pd = (Personendaten) this.getCurrentBusinessObject();

            RechnungCreator creator = new RechnungCreator(pd);
            creator.popupJasperViewer();
        }
        catch (Exception e) {
            e.printStackTrace();
            ErrorHandler.handleError(log, e);
        }

    }


    /**
     * Prefills a Transit batch for the current record. von and date are set to now, and bis to one
     * year after von through DateUtil.dateAddYears. The dialog may change all of these. Only an OK
     * return starts BatchjobTransitzeiten with the values the dialog gives back.
     */
    @Override
    public void batch() {
        try {
            if (!isActionAllowed()) {
                return;
            }
            Personendaten pd1 = (Personendaten) this.getCurrentBusinessObject();
            Date today = new Date();

            ExchangeParameter exchangeParameter = new ExchangeParameter();
            exchangeParameter.horoskop = Horoskop.Transit;
            exchangeParameter.personendaten1 = pd1;
            exchangeParameter.von = today;
            exchangeParameter.bis = DateUtil.dateAddYears(exchangeParameter.von, 1);
            exchangeParameter.date = today;

            PopupHoroskopUndZeitraum popup = new PopupHoroskopUndZeitraum(MainApplicationWindow.getInstance().getShell());
            popup.setValue(exchangeParameter);
            popup.open();

            if (popup.getReturnCode() != Window.OK) {
                return;
            }
            exchangeParameter = popup.getValue();
            
            BatchjobTransitzeiten batch = new BatchjobTransitzeiten();
            batch.runBatch(exchangeParameter);
        }
        catch (Exception e) {
            ErrorHandler.handleError(log, e);
        }
    }


    /**
     * Toggles the table/detail view of the page, which must be a PersonendatenPage for the cast,
     * and writes a line to standard output.
     */
    @Override
    public void tableDetailToogle(Object object) {
        ((PersonendatenPage) this.tableDetailPage).toogle();
        System.out.println("Fired!!!");
    }

}
