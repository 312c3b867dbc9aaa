/*
 * Builds the SWT filter header shown above a page. A layout bit mask decides whether it builds a
 * sash area, a "Suchen" group, or both; subclasses fill the group with filter widgets and add
 * clear and search buttons below them. The Enter key, widget selections and the search button all
 * end in search(), which runs a SearchAction built on the same filter controller given to the
 * constructor. Subclasses copy filter values between their widgets and a business object through
 * setPageFilterData and getPageFilterData, and they create those widgets in
 * createGuiFilterElements.
 */
package de.alvozo.client.gui.templates.filter;

import de.alvozo.client.gui.action.toolbar.SearchAction;
import de.alvozo.client.gui.pages.main.MainApplicationWindow;
import de.alvozo.client.gui.util.AdvancedDateChooser;
import de.alvozo.client.gui.util.GuiContainer;
import de.alvozo.client.gui.util.Resources;
import de.alvozo.client.gui.util.WidgetFactory;
import de.alvozo.common.core.ApplicationProperties;
import de.alvozo.common.datamodel.IBusinessObject;
import de.alvozo.common.exceptions.MappingException;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.events.TraverseEvent;
import org.eclipse.swt.events.TraverseListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;

public abstract class AbstractFilterHeaderTile implements IFilterHeaderTile {
	private static Log log = LogFactory.getLog(AbstractFilterHeaderTile.class);
	
	/**
	 * The layout constants are bit flags: PAGE_FILTER is bit 0 and PID_FILTER is bit 1.
	 * PID_AND_PAGE_FILTER (3) sets both, and createContent tests each bit separately with a mask.
	 */
	public static int NO_FILTER=0;
	public static int PAGE_FILTER=1;
	public static int PID_FILTER=2;
	public static int PID_AND_PAGE_FILTER=3;
	private static int minHeight=70;
	
	
	protected int layoutNumColumns = 3;
	protected int layout;
	
	
	/**
	 * These weights are passed unchanged to SashForm.setWeights in createContent, which expects
	 * one entry per child control of the sash.
	 */
	int[] weights;
	protected IFilterController pageFilterController;
	protected IBusinessObject filterObject = null;
	protected List<IBusinessObject> filterObjectList = null;
	protected Group group = null;
	
	protected FilterTraverseListener filterTraverseListener;
	protected FilterSelectionListener filterSelectionListener;
	protected SearchAction searchAction;
	protected String zusatzinfotext;
	
	
	/**
	 * The traverse listener, the selection listener and the search action all share the controller
	 * given here. The layout mask and the weights are only stored, to be read later by
	 * createContent.
	 */
	public AbstractFilterHeaderTile(IFilterController pageFilterController, int[] weights,int layout) {
		this.pageFilterController = pageFilterController;
		this.layout=layout;
		this.weights=weights;
		this.filterTraverseListener = new FilterTraverseListener(pageFilterController) ;
		this.filterSelectionListener = new FilterSelectionListener(pageFilterController) ;
		this.searchAction =new SearchAction(pageFilterController);
	}

	/**
	 * Field initializers run in textual order before the constructor body, so layoutNumColumns is
	 * already 3 here and the factory gets 3 - 1 = 2.
	 */
	protected WidgetFactory guiUtil = new WidgetFactory(layoutNumColumns - 1);
	
	/**
	 * Reacts only to Return. Other traversals such as Tab pass through without a search.
	 */
	protected class FilterTraverseListener implements TraverseListener {
		/**
		 * The controller is held here, but the handler searches through the outer tile's search()
		 * and its searchAction.
		 */
		IFilterController controller;
		
		

		public FilterTraverseListener(IFilterController controller) {
			super();
			this.controller = controller;
		}



		public void keyTraversed(TraverseEvent e) {
			if (e.detail == SWT.TRAVERSE_RETURN) {
				// An AdvancedDateChooser source first runs its own input check, so the search
				// starts only after that check.
				if (e.getSource() instanceof AdvancedDateChooser) {
					AdvancedDateChooser w = (AdvancedDateChooser) e.getSource();
					w.validateInput();
				}
				
				search();
			}
		}
	}
	
	/**
	 * Both plain and default selection trigger a search, so every change on a widget with this
	 * listener attached runs the query again.
	 */
	protected class FilterSelectionListener implements SelectionListener {
		IFilterController controller;
		
		

		public FilterSelectionListener(IFilterController controller) {
			super();
			this.controller = controller;
		}



		public void widgetDefaultSelected(SelectionEvent e) {
			search();
			
		}
		
		public void widgetSelected(SelectionEvent e) {
			search();
		}
	}
	
	
	
	
	/**
	 * Returns null on every path. Example: layout 3 gives 3&2 == 2, so the sash is built, and 3&1
	 * == 1, so the page filter follows. Layout 1 builds only the page filter, and NO_FILTER (0)
	 * builds nothing.
	 */
	public Composite createContent(Composite parent) {
		if (layout==NO_FILTER)
			return null;
		// The PID area comes first; with the page filter bit set, the page filter follows below it.
		if ((layout&PID_FILTER)==PID_FILTER) {
		
			SashForm  filterAreaComposite = new SashForm(parent,SWT.NONE);
			GridData filterAreaGridData = new GridData(GridData.FILL_HORIZONTAL);
			GridLayout filterAreaLayout = new GridLayout(1, false);
			filterAreaComposite.setLayout(filterAreaLayout);
			filterAreaComposite.setLayoutData(filterAreaGridData);
			
			
			
			
			
			// The dummy is the sash's only child, and it is created before setWeights is applied
			// below.
			GuiContainer.newDummy(filterAreaComposite);
			
			
		
			filterAreaComposite.setWeights(weights);

			
		}
		if ((layout&PAGE_FILTER)==PAGE_FILTER) {
			createPageFilterContent(parent);
		}
		
	
		
		return null;
	
	}
	
	/**
	 * Builds a zero-margin, one-column composite holding a "Partner-Suche" group. The group fills
	 * only horizontally when the page filter will be added below it in the same composite;
	 * otherwise it fills in both directions and takes the whole area.
	 */
	public void createPartnerFilter(Composite parent) {
		GridLayout mainCompositeGridLayout=new GridLayout();
		mainCompositeGridLayout.numColumns=1;
		mainCompositeGridLayout.marginHeight = 0;
		mainCompositeGridLayout.marginWidth = 0;
	
	
		Composite mainComposite = new Composite(parent, SWT.NONE);
		GridData mainCompositeGridData = new GridData(GridData.FILL_BOTH);
	
		mainComposite.setLayout(mainCompositeGridLayout);
		mainComposite.setLayoutData(mainCompositeGridData);
	
	
		GridLayout partnerGroupGridLayout=new GridLayout();
		partnerGroupGridLayout.numColumns = layoutNumColumns;
		
		Group partnerGroup;
		if ((layout&PAGE_FILTER)==PAGE_FILTER) {
			partnerGroup = GuiContainer.newGridDataGroup(mainComposite, "Partner-Suche", layoutNumColumns, GridData.FILL_HORIZONTAL);
		} else {
			partnerGroup = GuiContainer.newGridDataGroup(mainComposite, "Partner-Suche", layoutNumColumns, GridData.FILL_BOTH);
		}
	
		GuiContainer.newComposite( partnerGroup,2,1) ;
		
	
	
	
	
		if ((layout&PAGE_FILTER)==PAGE_FILTER) {
	
			createPageFilterContent(mainComposite);
		}
	
	}
	
	

	abstract public void setPageFilterData(IBusinessObject object) throws MappingException;

	abstract public IBusinessObject getPageFilterData() throws MappingException;
	
	
	
	/**
	 * Assigns the group field. Any exception, including a MappingException from the subclass,
	 * becomes an error popup and is not passed to the caller.
	 */
	public void createPageFilterContent(Composite parent) {

		try {
			GridData groupGridData = new GridData(GridData.FILL_HORIZONTAL);
			
			group = GuiContainer.newGroup(parent, SWT.NONE);
			
			
			GridLayout gridLayout = new GridLayout();
			gridLayout.horizontalSpacing = 0;
			gridLayout.verticalSpacing = 0;
			group.setLayout(gridLayout);
			group.setLayoutData(groupGridData);

			group.setText("Suchen");

			GridData data = new GridData(GridData.FILL_HORIZONTAL);
			data.horizontalAlignment = SWT.FILL;
			data.grabExcessHorizontalSpace = true;

			// This inner composite uses layoutNumColumns columns for the subclass widgets. The
			// group's default one-column layout places the buttons beneath it.
			Composite c = new Composite(group, SWT.NONE);
			// This local variable hides the int layout field within this method, so the bit mask
			// is not read here.
			GridLayout layout = new GridLayout();
			layout.marginWidth = 1;
			layout.marginHeight = 0;
			layout.marginTop = 0;
			layout.marginBottom = 0;
			layout.numColumns = layoutNumColumns;
			c.setLayout(layout);
			
			c.setLayoutData(data);

			createGuiFilterElements(c);
			createButtons(group);
			
		} catch (Exception e) {
			 MainApplicationWindow.getInstance().popupError("technischer Fehler beim Seitenaufbau. "+e.getMessage());
		}
	}


	protected void createButtons(Composite parent) {
	
		RowLayout buttonLayout = new RowLayout();
		// With pack set to false, the row layout gives both buttons the same size.
		buttonLayout.pack = false;
	
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(buttonLayout);
	
		Button clearButton = new Button(composite, SWT.PUSH);
		clearButton.setImage(Resources.getInstance().getImage(Resources.ICON.BIG_TRASH));
		clearButton.setToolTipText("Suchkriterium Zurücksetzen");
	
		Button selectButton = new Button(composite, SWT.PUSH);
		selectButton.setImage(Resources.getInstance().getImage(Resources.ICON.SMALL_SEARCH));
		selectButton.setToolTipText("Suchen");
	
		clearButton.addSelectionListener(new SelectionAdapter() {
			
			public void widgetSelected(SelectionEvent e) {
				// The filter is always cleared first. A new search follows only when
				// isSelectOnClear is true.
				pageFilterController.clearFilter();
				if (isSelectOnClear()) {
					search();
				}
	
			}
		});
	
	
	
		selectButton.addSelectionListener(new SelectionAdapter() {
	
			public void widgetSelected(SelectionEvent e) {
				try {
					search();
				} catch (Exception ex) {
					MainApplicationWindow.getInstance().popupError("technischer Fehler. "+ex.getMessage());
				}
			}
		});
	
	}
	
	/**
	 * Every search trigger in this class arrives here, so a subclass can override this one method
	 * to change all of them.
	 */
	protected void search() {
		searchAction.run();
	}
	

	abstract protected void createGuiFilterElements(Composite parent) throws MappingException;
	
	
	/**
	 * Returns null when the application properties lack the brands from guiUtil, so callers must
	 * handle null. All margins are zero so that nested composites line up with the surrounding
	 * grid.
	 */
	protected Composite newComposite(Composite parent) {
		if (!ApplicationProperties.getInstance().hasBrand(guiUtil.getBrands()))
			return null;
	
		Composite c = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = layoutNumColumns;
		layout.marginHeight = 0;
		layout.marginBottom = 0;
		layout.marginTop = 0;
		layout.marginLeft = 0;
		layout.marginRight = 0;
		c.setLayout(layout);
		return c;
	}

	/**
	 * Default does nothing. TableDetailPage calls it after building the page.
	 */
	public void setFocus() {
	}
	
	public String getZusatzinfotext() {
		return zusatzinfotext;
	}

	/**
	 * Clearing runs a new search only when the page controller loads all data during
	 * initialization.
	 */
	protected boolean isSelectOnClear() {
		return pageFilterController.getPageController().isLoadAllDataDuringInitialization();
	}
	
	
	/**
	 * Default hook with no action. TableDetailPage.toogle passes the new visibility of the table
	 * here.
	 */
	public void toogle(boolean flag) {
	};



}
