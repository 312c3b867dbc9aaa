/*
 * Assembles a page with a filter tile on top and a horizontal sash below it. The sash holds the
 * table, the detail area and an empty dummy, in that order, and the detail area is optionally
 * scrollable with a status tile under it. Subclasses supply the table controller, an empty
 * business object, the filter tile and the detail tile through factory methods. Those parts exist
 * only after createContent has run, so calls that use them must come afterwards. The controller's
 * selection and edit statuses decide which toolbar actions and widgets are enabled. toogle hides
 * or restores the table and keeps the sash weights the user has set.
 */
package de.alvozo.client.gui.templates.tableAndDetail;

import de.alvozo.client.gui.action.toolbar.EditAction;
import de.alvozo.client.gui.action.toolbar.SaveAction;
import de.alvozo.client.gui.pageflow.IPageController;
import de.alvozo.client.gui.templates.filter.IFilterHeaderTile;
import de.alvozo.client.gui.tiles.table.templates.ITableController;
import de.alvozo.client.gui.util.BusinessObjectStatusTile;
import de.alvozo.client.gui.util.ErrorHandler;
import de.alvozo.client.gui.util.GuiContainer;
import de.alvozo.common.core.GlobalData;
import de.alvozo.common.datamodel.IBusinessObject;
import de.alvozo.common.exceptions.MappingException;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;

public abstract class TableDetailPage implements ITableDetailPage {

	private static Log log = LogFactory.getLog(TableDetailPage.class);
	
	public static int MAX_TABLE_HEIGHT=0;
	
	/**
	 * Weights used while the table is hidden: table 0, detail 1, dummy 0.
	 */
	int[] tableDetailWeightsUnvisible={0, 1, 0};
	/**
	 * Default weights for table, detail and dummy: 2:3:0 gives the table 2/5 of the width. Any
	 * replacement array needs three entries to match the sash's three children.
	 */
	int[] tableDetailWeights={2, 3, 0};
	/**
	 * Stays 0 unless a constructor that takes a height sets it. It is passed to the table
	 * controller in createContent.
	 */
	int tableHeight=0;
	
	final int layoutNumColumns = 3;
	
	protected ITableController tableController;
	Composite parent;
	
	protected ITableDetailPageController controller;
	IFilterHeaderTile filterTile;
	IDetailTile detailTile;
	IBusinessObject emptyObject = null;
	
	BusinessObjectStatusTile boStatusTile=new BusinessObjectStatusTile();

	
	
	/**
	 * Read only in createContent, so changing it after that has no effect on widgets already
	 * built.
	 */
	protected boolean scrollable=true;
	
	
	
	
	
	public SashForm  tableDetailSash;

	
	/**
	 * createBusinessObject runs here, before a subclass's own field initializers and constructor
	 * body, so its implementation must not rely on them.
	 */
	public TableDetailPage(ITableDetailPageController controller) {
		this.controller = controller;
		emptyObject = createBusinessObject();
	}
	
	public TableDetailPage(ITableDetailPageController controller,int tableHeight,int[] weightsHighRes,int[] weightsLowRes) {
		this.controller = controller;
		emptyObject = createBusinessObject();
		// The resolution decides once which of the two weight arrays is used.
		this.tableDetailWeights=GlobalData.getInstance().isHighResolution()?weightsHighRes:weightsLowRes;
		this.tableHeight=tableHeight;
	}
	
	public TableDetailPage(ITableDetailPageController controller,int tableHeight) {
		this.controller = controller;
		emptyObject = createBusinessObject();
		this.tableHeight=tableHeight;
	}
	

	public TableDetailPage(ITableDetailPageController controller,int[] weightsHighRes,int[] weightsLowRes) {
		this.controller = controller;
		emptyObject = createBusinessObject();
		this.tableDetailWeights=GlobalData.getInstance().isHighResolution()?weightsHighRes:weightsLowRes;
		
	}
	public Composite createContent(Composite parent) {
		try {
			
			
			this.parent=parent;
			Composite pageComposite = GuiContainer.newFillComposite(parent, 1);
			
			// The filter tile receives the same array the table sash uses.
			filterTile = createFilterTile(controller, tableDetailWeights);
			filterTile.createContent(pageComposite);
			
			
			
			GridData detailGridData = new GridData(GridData.FILL_BOTH);
			detailGridData.grabExcessHorizontalSpace = true;
			
			tableDetailSash = new SashForm(pageComposite, SWT.HORIZONTAL);
			tableDetailSash.setLayoutData(detailGridData);
			
			tableController = createTableController();
			// The table is created first and becomes sash child 0, which toogle relies on.
			tableController.createContent(tableDetailSash,tableHeight);
			
			// Registering the page controller here is how table events reach it.
			tableController.registerListener(controller);
			
			
			ScrolledComposite sc=null;
			
			Composite rightComposite=null;
			if (scrollable) {
				sc=GuiContainer.newScrolledComposite(tableDetailSash);
				rightComposite = GuiContainer.newComposite(sc,1);
			} else {
				rightComposite = GuiContainer.newComposite(tableDetailSash,1);
			}
			
			detailTile = createDetailTile(controller);
			
			detailTile.createContent(rightComposite);
	
			
			
			

				
				
			// Giving the status tile the detail tile's label column width lines up its labels. Any
			// count other than 1 selects the two-line variant.
			if (getNumberStatusLines()==1) {
				boStatusTile.createContent(rightComposite,detailTile.getLabelColumnWidth());
			} else {
				boStatusTile.createContentWithTwoLines(rightComposite,detailTile.getLabelColumnWidth());
			}

			// sc is null when scrollable is false.
			GuiContainer.configureScrolledComposite(sc, rightComposite);
			
			// The dummy is the sash's third child, matching the three weight entries.
			GuiContainer.newDummy(tableDetailSash);
			
	
			
			tableDetailSash.setWeights(tableDetailWeights);
	
			filterTile.setFocus();
	
			return pageComposite;
		} catch (Exception e) {
			ErrorHandler.handleUnknownError(log, e);
			e.printStackTrace();
			return null;
		}
	}
	
	
	/**
	 * In popup mode the toolbar is left as it is. Edit is enabled only when exactly one line is
	 * selected.
	 */
	public void handleSelectionChanged() {
			
		
		if (controller.isPopupMode()) {
			return;
		}
		
		if (controller.getPageSelectionStatus()==IPageController.PageSelectionStatus.noSelection){
			controller.getToolbarWrapper().setEnabled(EditAction.id, false);	
		} else if (controller.getPageSelectionStatus()==IPageController.PageSelectionStatus.oneLineSelected){
			controller.getToolbarWrapper().setEnabled(EditAction.id, true);	
		} else if (controller.getPageSelectionStatus()==IPageController.PageSelectionStatus.multiLinesSelected) {
			controller.getToolbarWrapper().setEnabled(EditAction.id, false);
		}
		
	}
	
	/**
	 * In popup mode the widgets are disabled and focus moves to the filter. When editing is
	 * disabled, the widgets and Save follow the global always-enabled flag. New and update both
	 * enable everything, including the detail buttons, and update also moves focus to the filter
	 * header.
	 */
	public void handleEditChanged() {
		if (controller.isPopupMode()) {
			setEnabled(false);
			controller.setFocusOnFilterHeader();
			return;
		}
		
		
		if (controller.getPageEditStatus()==IPageController.PageEditStatus.disabled){
			setEnabled(GlobalData.getInstance().isAlwaysEnabled());
			controller.getToolbarWrapper().setEnabled(SaveAction.id, GlobalData.getInstance().isAlwaysEnabled());
		} else if (controller.getPageEditStatus()==IPageController.PageEditStatus.enabledforNew) {
			setEnabled(true);
			controller.getToolbarWrapper().setEnabled(SaveAction.id, true);
			detailTile.enableButtons(true);
		} else if (controller.getPageEditStatus()==IPageController.PageEditStatus.enabledforUpdate) {
			setEnabled(true);
			controller.getToolbarWrapper().setEnabled(SaveAction.id, true);
			detailTile.enableButtons(true);
			controller.setFocusOnFilterHeader();
		}
	}

	public boolean isDataChanged() {
		return detailTile.isDataChanged();
	}
	
	
	public void setEnabled(boolean enabled){
		tableController.setEnabled(enabled);
		detailTile.setEnabled(enabled);
	}
	
	/**
	 * Reloads the table from the controller's list, then selects the controller's current object
	 * again.
	 */
	public void refresh() {
			tableController.setObjectList(controller.getBusinessObjectList());
		setSelection(controller.getCurrentBusinessObject());
	}

	/**
	 * Shows the single emptyObject created in the constructor in both the detail and status tiles,
	 * then selects the current object again. Errors are reported, not thrown.
	 */
	public void clear(){
		
		try {
			setBusinessObject(emptyObject);

			setSelection(controller.getCurrentBusinessObject());
		} catch (Exception e) {
			ErrorHandler.handleUnknownError(log, e);
		}
	}
	
	/**
	 * New data counts as unchanged, so the detail's changed flag is reset.
	 */
	public void setData(List<?> businessObjectList) {
		tableController.setObjectList(businessObjectList);
		setChanged(false);
	}
	
	
	@SuppressWarnings("unchecked")
	public List<IBusinessObject> getData() {
		return (List<IBusinessObject>) tableController.getObjectList();
	}
	
	
	public void setFilter(IBusinessObject object) {
		try{
			filterTile.setPageFilterData(object);
		} catch (MappingException e) {
			ErrorHandler.handleError(log, e);
		}
	}
	
	
	/**
	 * When mapping fails, the error is reported and null is returned.
	 */
	public IBusinessObject getFilter() {
		try{
			return filterTile.getPageFilterData();
		} catch (MappingException e) {
			ErrorHandler.handleError(log, e);
		}
		return null;
	}

	
	
	
	public void setBusinessObject(IBusinessObject object) {
		try {
			detailTile.setData(object);
			boStatusTile.setData(object);
		} catch (Exception e) {
			ErrorHandler.handleUnknownError(log, e);
		}
	}
	
	public IBusinessObject getBusinessObject() {
		try{
			return detailTile.getData();
		} catch (Exception e) {
			ErrorHandler.handleUnknownError(log, e);
		}
		return null;
	}
	

	
	/**
	 * Reads the visibility of sash child 0, the table, and flips it. Hiding first saves the
	 * current weights, so showing the table again restores the user's sash position. Example:
	 * after a drag to {1,4,0}, hiding stores {1,4,0} and sets {0,1,0}; showing sets {1,4,0} again.
	 */
	public boolean toogle() {
		boolean tableVisible=tableDetailSash.getChildren()[0].isVisible();
		tableVisible= !tableVisible;
		tableDetailSash.getChildren()[0].setVisible(tableVisible);
		
		if (tableVisible) {
			tableDetailSash.setWeights(tableDetailWeights);
		} else {
			tableDetailWeights=tableDetailSash.getWeights();
			tableDetailSash.setWeights(tableDetailWeightsUnvisible);
		}
		
		
		// The filter tile is told the new table visibility after the sash has been adjusted.
		getFilterHeaderTile().toogle(tableVisible);
	
		return tableVisible;
	}
	
	@SuppressWarnings("unchecked")
	public List<IBusinessObject> getSelectedBusinessObject() {
		return (List<IBusinessObject>) tableController.getSelectedObjects();
	}
	
	
	public void setSelection(IBusinessObject businessObject) {
		tableController.setSelection(businessObject);
	}
	
	public void setChanged(boolean flag) {
		detailTile.setDataChanged(flag);
	}

	


	public IDetailTile getIDetailTile() {
		return detailTile;
	}
	
	public void setIDetailTile(IDetailTile detailTile) {
		this.detailTile=detailTile;
	}
	

	abstract public ITableController createTableController(); 

	abstract public IBusinessObject createBusinessObject() ;

	abstract public IFilterHeaderTile createFilterTile(ITableDetailPageController controller, int[] weights); 
	
	
	abstract public IDetailTile createDetailTile(ITableDetailPageController controller); 

	
	public boolean isScrollable() {
		return scrollable;
	}

	
	public void setScrollable(boolean scrollable) {
		this.scrollable = scrollable;
	}


	/**
	 * Subclasses override this to choose the status tile variant used in createContent.
	 */
	public int getNumberStatusLines() {
		return 1;
	}

	public IFilterHeaderTile getFilterHeaderTile() {
		return filterTile;
	}

	




}
