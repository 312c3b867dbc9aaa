/*
 * Runs a report for a document type. startBatch validates the type id and fetches its fixed
 * Reportinfo. It then builds a ReportSpec from the preset parameters and report name, and either
 * shows it online or saves it through JasperClientFacade. getReportinfo maps ids to templates
 * without a lookup elsewhere. getParameterMap turns job parameters into a map with empty WHERE,
 * HAVING and ORDERBY entries. Errors are reported through ErrorHandler and never rethrown.
 */
package de.alvozo.client.gui.pages.personendaten;

import de.alvozo.client.gui.util.ErrorHandler;
import de.alvozo.client.reporting.IReportClientFacade;
import de.alvozo.client.reporting.JasperClientFacade;
import de.alvozo.common.datamodel.admin.JobParameter;
import de.alvozo.common.datamodel.admin.Reportinfo;
import de.alvozo.common.datamodel.batch.ReportSpec;
import de.alvozo.common.datamodel.enumtypes.ReportParameter;
import de.alvozo.common.exceptions.DatabaseException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ReportjobController {
	private static Log	log	= LogFactory.getLog(PersonendatenController.class);
	
	public void startBatch(int dokumenttypId, boolean clientJob, Map<String, Object> presetParameters, boolean show, String filename) {
		try {
			log.debug("Start Client Batch - Beginn");
			
			// A zero id means no document type was chosen, so the method reports it and returns
			// without building anything.
			if (dokumenttypId == 0) {
				ErrorHandler.handleError(log, "Sie müssen zunächste einen Dokumenten-Typ auswählen.");
				return;
			}
			ReportSpec reportSpec = new ReportSpec();
			reportSpec.setFilename(filename);

			Reportinfo reportinfo = getReportinfo(dokumenttypId);

			// Only ids 1 to 4 have details; any other id ends here with an error message.
			if (reportinfo == null) {
				ErrorHandler.handleError(log, "Zu diesem Dokumenten-Typ sind keine Details spezifiziert.");
				return;
			}
			// Presets go in first, so the REPORTNAME entry set below overwrites a preset with the
			// same key.
			if (presetParameters != null) {
				reportSpec.getParameters().putAll(presetParameters);
			}
			reportSpec.setDokumentname(reportinfo.getBeschreibung());
			reportSpec.setReportinfo(reportinfo);
			reportSpec.getParameters().put("REPORTNAME", reportinfo.getBeschreibung());

			// Show and save are mutually exclusive. For example, show=true runs the report online,
			// while show=false saves it under the given filename.
			reportSpec.setShow(show);
			reportSpec.setSave(!show);
			IReportClientFacade reportClientFacade = new JasperClientFacade();
			if (show)
				reportClientFacade.runOnlineJdbcReport(reportSpec);
			if (!show)
				reportClientFacade.saveReport(reportSpec);

			log.debug("Start Client Batch - Ende");
		} catch (Exception e) {
			e.printStackTrace();
			ErrorHandler.handleError(log, e);
		}
	}
	
	/**
	 * IDs 1 and 2 share the "master" template. Any other unlisted ID gives null.
	 */
	public Reportinfo getReportinfo(int dokumenttypId) throws DatabaseException {
		Reportinfo r = new Reportinfo();
		r.setArchiv(false);
		r.setDokumenttypId(dokumenttypId);
		// For example, id 3 yields archive name and description "Signum_Rohndaten" with template
		// "rohdaten". Every result has archiv set to false.
		if (dokumenttypId == 1 || dokumenttypId == 2 ) {
			r.setArchivname("Signum");
			r.setBeschreibung("Signum");
			r.setVorlage("master");
			
		} else if (dokumenttypId == 3) {
			r.setArchivname("Signum_Rohndaten");
			r.setBeschreibung("Signum_Rohndaten");
			r.setVorlage("rohdaten");
			
		} else if (dokumenttypId == 4) {
			r.setArchivname("Signum_Rechnung");
			r.setBeschreibung("Signum_Rechnung");
			r.setVorlage("rechnung");
		} else {
			return null;
		}
		return r;
	}
	
	public Map<String, Object> getParameterMap(List<JobParameter> jobParameterList) {
		String where = "";
		String having = "";
		String orderby = "";

		Map<String, Object> parameterMap = new HashMap<String, Object>();

		// A null list throws here. A later parameter with the same name overwrites an earlier one.
		for (JobParameter jobParameter : jobParameterList) {
			String key = jobParameter.getParameterName();
			Object value = jobParameter.getValue();

			parameterMap.put(key, value);

		}
		// Written after the loop, so these three entries are always empty strings even when a job
		// parameter carries the same name.
		parameterMap.put(ReportParameter.WHERE.getName(), where);
		parameterMap.put(ReportParameter.HAVING.getName(), having);
		parameterMap.put(ReportParameter.ORDERBY.getName(), orderby);

		return parameterMap;
	}
	
	/**
	 * Removes in place through the iterator, which avoids a ConcurrentModificationException while
	 * looping. It does nothing if either argument is null.
	 */
	private void removePresetParametersFromreportinfo(List<JobParameter> jobParameterList, Map<String, Object> presetParameters) {
		if (jobParameterList == null || presetParameters == null)
			return;
		Iterator<JobParameter> i = jobParameterList.iterator();
		while (i.hasNext()) {
			JobParameter jobParameter = i.next();
			if (presetParameters.containsKey(jobParameter.getParameterName())) {
				i.remove();
				log.debug("gelöscht:" + jobParameter.getParameterName());
			}
		}
	}

}
