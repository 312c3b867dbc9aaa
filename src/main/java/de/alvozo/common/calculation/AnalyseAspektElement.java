/*
 * Holds one aspect between two planet indices within a named horoscope, plus an optional transit
 * text, and renders it as a one-line label. toString looks up the planet names in
 * Constants.planeten by index and asks Horoskop, through the stored name, whether to append the "
 * (t)" marker.
 */
package de.alvozo.common.calculation;

import de.alvozo.common.astrologie.AspektTyp;
import de.alvozo.common.core.Constants;
import de.alvozo.common.core.Formatter;

public class AnalyseAspektElement {
    int planet1;
    int planet2;
    AspektTyp aspekt;
    String horoskopname;
    String transittext;

    public AnalyseAspektElement(String horoskop, int planet1, int planet2, AspektTyp aspekt, String transittext) {
        this.horoskopname = horoskop;
        this.planet1 = planet1;
        this.planet2 = planet2;
        this.aspekt = aspekt;
        this.transittext = transittext;
    }
    
	public String toString() {
        return aspekt.langname + ": " + Constants.planeten[planet1] + " --> " + Constants.planeten[planet2] + (isTransit() ? " (t)" : "") + Formatter.dependingOnSecondString(", ", transittext);
    }
	  
	private boolean isTransit() 
	{
		// The transit flag is not stored but derived from horoskopname on each call, so
		// setHoroskopname also changes the marker that toString shows.
		return Horoskop.fromString(horoskopname).isTransit();
	}
	
	public int getPlanet1() {
		return planet1;
	}
	public int getPlanet2() {
		return planet2;
	}
	public AspektTyp getAspekt() {
		return aspekt;
	}
	
	public void setPlanet1(int planet1) {
		this.planet1 = planet1;
	}
	public void setPlanet2(int planet2) {
		this.planet2 = planet2;
	}
	public void setAspekt(AspektTyp aspekt) {
		this.aspekt = aspekt;
	}

	public String getHoroskopname() {
		return horoskopname;
	}

	public void setHoroskopname(String horoskopname) {
		this.horoskopname = horoskopname;
	}
}
