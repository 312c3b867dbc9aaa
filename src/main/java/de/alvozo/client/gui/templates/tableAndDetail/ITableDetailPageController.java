/*
 * Contract for the controller behind a table-and-detail page. It combines page control, table
 * events and filter handling, and it holds the current object, the listed objects, the selection
 * and edit statuses and the toolbar. TableDetailPage reads these statuses to enable the Edit and
 * Save toolbar actions.
 */
package de.alvozo.client.gui.templates.tableAndDetail;

import de.alvozo.client.gui.pageflow.IPageController;
import de.alvozo.client.gui.templates.filter.IFilterController;
import de.alvozo.client.gui.tiles.table.templates.ITableListener;
import de.alvozo.client.gui.util.ToolbarWrapper;
import de.alvozo.common.datamodel.IBusinessObject;

import java.util.List;

public interface ITableDetailPageController extends IPageController, ITableListener, IFilterController {
	/**
	 * Names the toolbar icons a table-and-detail page works with.
	 */
	public static enum ToolbarIcon {NEW,SAVE,EDIT,REFRESH};
	

	
	
	
	
	public IBusinessObject getCurrentBusinessObject(); 
	
	public void setCurrentBusinessObject(IBusinessObject currentBusinessObject); 
	
	public List<IBusinessObject> getBusinessObjectList();
	
	public void setBusinessObjectList(List<IBusinessObject> businessObjectList);
	
	public PageSelectionStatus getPageSelectionStatus();
	
	public PageEditStatus getPageEditStatus();
	
	public void setPageSelectionStatus(PageSelectionStatus selectionStatus);
	
	public void setPageEditStatus(PageEditStatus editStatus);
	
	public IBusinessObject enhanceFilter(IBusinessObject filter);
	
	
	public boolean checkFilter(IBusinessObject filterObject);

	public ToolbarWrapper getToolbarWrapper();

	
	
	
	
	
	
	
	
	
	
}
