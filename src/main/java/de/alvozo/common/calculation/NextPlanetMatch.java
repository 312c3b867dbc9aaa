/*
 * Searches forward in time for the next date at which two planets stand in a given aspect. It
 * steps a HoroskopCalculator through dates and reads both planets' longitudes at each one.
 * calculateNextMatch picks step tuning by the second planet's index, then runs one search, or one
 * per aspect type keeping the earliest date. calculateNextMatchWorker does a coarse-to-fine scan
 * with retries. gotoNextPosition drives a search from an ExchangeParameter, records the request
 * and result in GlobalData so a repeated request continues past the last match, and leaves the
 * calculator at the found date.
 */
package de.alvozo.common.calculation;

import de.alvozo.client.gui.popup.filter.ExchangeParameter;
import de.alvozo.client.paint.Controlpanel;
import de.alvozo.common.astrologie.AspektTyp;
import de.alvozo.common.core.DateUtil;
import de.alvozo.common.core.GlobalData;
import de.alvozo.common.core.Trigo;
import de.alvozo.common.core.Util;

import java.util.Date;

public class NextPlanetMatch {
	public static final int anzPlaneten = 10;
	public static final int size = 14;
	/**
	 * Indices 10 to 13 follow the ten planet indices 0 to 9, which gives size 14 in all.
	 */
	public static int ID_AC = 10;
	public static int ID_DC = 11;
	public static int ID_MC = 12;
	public static int ID_IC = 13;
	public int counter = 0;

	Date lastDate = null;
	
	AspektTyp lastAspekt = null;

	int lastPlanet1 = -1;
	int lastPlanet2 = -1;
	
	BaseCalculator baseCalculator = new BaseCalculator();
	HoroskopCalculator horoskopCalculator;

	Controlpanel controlpanel;
	Horoskop horoskop;

	OrbisCache myOrbisCache;

	public NextPlanetMatch(HoroskopCalculator horoskopCalculator) {
		this.horoskopCalculator = horoskopCalculator;
	}

	
	/**
	 * Result of a search: the best date found and the aspect type it was searched for.
	 */
	public class RetVal {
		public Date date;
		public AspektTyp aspektTyp;
	}
	
	/**
	 * Smallest deviation in degrees from the exact aspect angle seen so far; a search counts as a
	 * hit once this is at most delta, 0.1 degrees.
	 */
	double minDiff = 360.0;
	double delta = 0.1;
	/**
	 * The first step is the orbit in hours divided by schrittgroesseInitial, and each refinement
	 * divides it by the reduction factor. The refinement window reaches relativeIntervallbreite
	 * steps back from the best date. offsetNachFehlversuch sets the jump after a miss, in 360ths
	 * of the orbit.
	 */
	int schrittgroesseInitial =  1000;
	int schrittgroessenRedukionsfaktor =  10;
	int relativeIntervallbreite = 5;
	int offsetNachFehlversuch = 10;
	
	
	
	public RetVal calculateNextMatch(Date ausgangsdatum, AspektTyp aspektTyp, int planet1, int planet2) {
		RetVal nextRetVal = new RetVal();
		
		// Only planets 5, 6 and 9 set the tuning; for 7 and 8 the fields keep whatever an earlier
		// call on this instance left, or their defaults.
		if (planet2 == 5) {
			schrittgroesseInitial =  2000;
			schrittgroessenRedukionsfaktor =  2;
			relativeIntervallbreite = 5;
			offsetNachFehlversuch = 10;
		}
		else if (planet2 == 6) {
			schrittgroesseInitial =  2000;
			schrittgroessenRedukionsfaktor =  100;
			relativeIntervallbreite = 10;
			offsetNachFehlversuch = 5;
		} 
		else if (planet2 == 7 ){
			// aktuelle Schrittweiten beibehalten
		} 
		else if (planet2 == 8) {
			// aktuelle Schrittweiten beibehalten
		} 
		else if (planet2 == 9) {
			schrittgroesseInitial =  1000;
			schrittgroessenRedukionsfaktor =  10;
			relativeIntervallbreite = 5;
			offsetNachFehlversuch = 10;
		}

		if (aspektTyp != null) {
			nextRetVal = calculateNextMatchWorker(ausgangsdatum, aspektTyp, planet1, planet2);
		} else {
			// With no aspect type given, every type is searched from the same start date and the
			// earliest result wins.
			for (AspektTyp aspTyp : AspektTyp.getAll()) {
				RetVal retVal = calculateNextMatchWorker(ausgangsdatum, aspTyp, planet1, planet2);

				if (Util.compare(retVal.date, nextRetVal.date) < 0) {
					nextRetVal = retVal;
				}
			}
		}
		
		return nextRetVal;
	}
	
	
	Date minDate = null;
	Date maxDate = null;
	
	/**
	 * Scans forward in fixed steps until the deviation is within delta or the aspect's share of
	 * the orbit is covered. It then restarts a window before the best date with a smaller step.
	 * For planet 9 with defaults the step runs 2172, 217, 21, 2 hours, then integer division ends
	 * the rounds at 0. A miss jumps ahead and retries, at most 50 times, and the best date seen is
	 * returned either way.
	 */
	public RetVal calculateNextMatchWorker(Date ausgangsdatum, AspektTyp aspektTyp, int planet1, int planet2) {
		RetVal retVal = new RetVal();
		
		int fehlversuche = 0;
		Date date = ausgangsdatum;
		
		do {
			minDate = date;
			
			double grad1 = 0;
			double grad2 = 0;
			double diff = 0;
	
			int schrittgroesse = getUmlaufzeitInStunden(planet2) / schrittgroesseInitial;	
			
			double winkelbeziehung = aspektTyp.winkelbeziehung;
			
			// An aspect angle of 0 would give a zero scan limit, so a full orbit is scanned
			// instead.
			if (winkelbeziehung == 0) {
				winkelbeziehung = 360;
			}
			
			double limit = getUmlaufzeitInStunden(planet2) * winkelbeziehung / 360;
	
			int stundenOffset = 0;
	
			int iCnt = 1;
	
			minDiff = 360;
	
			horoskopCalculator.setNewDate(date);
			date = minDate;
	
			while (schrittgroesse > 0) {
				iCnt++;
				stundenOffset = 0;
	
				horoskopCalculator.setNewDate(date);
	
				while ((minDiff > delta) && (stundenOffset < limit)) {
					stundenOffset += schrittgroesse;
	
					date = DateUtil.dateAddHours(date, schrittgroesse);
	
					horoskopCalculator.setNewDate(date);
	
					grad1 = horoskopCalculator.getAstrodaten1().getPlanetAbs(planet1);
					
					// With one planet set, both longitudes come from the first chart; otherwise
					// planet2 is read from the second chart shifted by its offset.
					if (horoskopCalculator.getHoroskop().getPlanetenSaetze() == 1) {
						grad2 = Trigo.grad(horoskopCalculator.getAstrodaten1().getPlanetAbs(planet2));
					} else {
						grad2 = Trigo.grad(horoskopCalculator.getAstrodaten2().getPlanetAbs(planet2) + horoskopCalculator.getOffsetSatz2());
					}
					          
					// Deviation from the exact aspect: the magnitude of the angular separation
					// minus the aspect angle, taken as absolute.
					diff = Math.abs(Math.abs(Trigo.alphaDiff(grad1, grad2)) - aspektTyp.winkelbeziehung);
	
					if (minDiff > diff) {
						minDiff = diff;
						minDate = date;
					}
				}
				int intervallbreite = relativeIntervallbreite * schrittgroesse;
				// Backs up before the best date so the finer pass brackets it, but never before
				// the start date; the next pass covers twice that window.
				date = DateUtil.dateAddHours(minDate, -intervallbreite);
				
				if (Util.compare(date, ausgangsdatum) < 0) {
					date = ausgangsdatum;
				}
	
				limit = 2 * intervallbreite;
				schrittgroesse /= schrittgroessenRedukionsfaktor;
			}
			
			// For planet 9 with defaults the jump is 248*365*10/360 = 2514 days, counted from the
			// backed-up date.
			if (minDiff > delta) {
				fehlversuche++;
				
				//kein Treffer: einen großen Schritt in Abhängigkeit von der Umlaufzeit weitergehen
								
				int offset = getUmlaufzeitInTage(planet2) * offsetNachFehlversuch / 360;			
				date = DateUtil.dateAddDays(date, offset);	
			}
			
		} while ((minDiff > delta) && (fehlversuche < 50));
		
		retVal.date = minDate;
		retVal.aspektTyp = aspektTyp;
		
		return retVal;
	}
	
	public static int getUmlaufzeitInStunden(int planet) {
		return getUmlaufzeitInJahren(planet) * 365 * 24;
	}
	
	public static int getUmlaufzeitInTage(int planet) {
		return getUmlaufzeitInJahren(planet) * 365;
	}
	
	/**
	 * Any planet index outside 5 to 9 yields 0, and so do the hour and day counts derived from it.
	 */
	public static int getUmlaufzeitInJahren(int planet) {
		//gerundete Umlaufzeiten von Jupiter bis Pluto
		switch (planet) {
			case 5 : return 12;
			case 6 	: return 29;
			case 7  : return 84;
			case 8 	: return 165;
			case 9 	: return 248;
			default	:break;
		} 
		
		return 0;
	}

	public void gotoNextPosition(ExchangeParameter exchangeParameter) {
		if (
				(exchangeParameter.aspektTyp == GlobalData.getInstance().getPlanetenzyklus_aspektTyp()) &&
				(exchangeParameter.planet1   == GlobalData.getInstance().getPlanetenzyklus_planet1()) &&
				(exchangeParameter.planet2   == GlobalData.getInstance().getPlanetenzyklus_planet2()) &&
				(Util.equals(exchangeParameter.date, GlobalData.getInstance().getPlanetenzyklus_date()))
			) {
			// When the request repeats the last found match, the date moves on so the same match
			// is not found again. It is in days: 248*365*10/360 = 2514 for planet 9, 121 for 5.
			int schrittgroesse = getUmlaufzeitInTage(exchangeParameter.planet2) * 10 / 360;
			exchangeParameter.date = DateUtil.dateAddDays(exchangeParameter.date, schrittgroesse);
		}	
					
		lastDate = exchangeParameter.date;	
		// A fresh instance runs the search, so its tuning starts from the field defaults; planets
		// 7 and 8 therefore search with 1000, 10, 5, 10 here.
		NextPlanetMatch npm = new NextPlanetMatch(horoskopCalculator);
		RetVal retVal = npm.calculateNextMatch(exchangeParameter.date, exchangeParameter.aspektTyp, exchangeParameter.planet1, exchangeParameter.planet2);
					
		// Stored so that the repeat check above can recognise the next request for this same
		// match.
		GlobalData.getInstance().setPlanetenzyklus_planet1(exchangeParameter.planet1);
		GlobalData.getInstance().setPlanetenzyklus_planet2(exchangeParameter.planet2);
		GlobalData.getInstance().setPlanetenzyklus_aspektTyp(exchangeParameter.aspektTyp);
		GlobalData.getInstance().setPlanetenzyklus_date(retVal.date);
		lastDate = retVal.date;
		lastAspekt = retVal.aspektTyp;
		lastPlanet1 = exchangeParameter.planet1;
		lastPlanet2 = exchangeParameter.planet2;

		// The search leaves the calculator at its last probed date, so it is moved to the match
		// here.
		horoskopCalculator.setNewDate(retVal.date);
	}

	public Date getLastDate() {
		return lastDate;
	}
	
	public AspektTyp getLastAspekt() {
		return lastAspekt;
	}

}
