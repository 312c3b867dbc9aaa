/*
 * Pairs a cause kind with the Analyse record it explains and turns the pair into a German one-line
 * reason text. getText branches on the Ursache value and reads planets, house, signs and aspect
 * from the Analyse. The marker after the second planet comes from the horoscope whose name that
 * record holds.
 */
package de.alvozo.common.calculation;

import de.alvozo.common.datamodel.admin.Analyse;

public class AnalyseUrsacheElement {

    public enum Ursache 
    {
        Aspekt, 
        Haus0und3Grad, 
        Haus0Grad,
        Haus3Grad,
        P2Haus0und3Grad, 
        P2Haus0Grad,
        P2Haus3Grad,
        Tkz,
        DoubleTkz,
        TkzHaus,
    };
    
    /**
     * Fixed at 3 and read only by the labels of the Haus3Grad and P2Haus3Grad texts; nothing in
     * this class changes it.
     */
    int dreiGradRegelOffset=3;

    Ursache ursache;
    Analyse analyse;
    
    public AnalyseUrsacheElement(Ursache ursache, Analyse analyse) {
        this.ursache = ursache;
        this.analyse = analyse;
    }

    /**
     * @return Returns the ursache.
     */
    public Ursache getUrsache() {
        return ursache;
    }
    /**
     * @return Returns the analyse.
     */
    public Analyse getAnalyse() {
        return analyse;
    }
    
    public String getText() {
        // Only texts that name planet 2 append transitSign after it; planet 1 and the house are
        // always shown without a marker.
        if (ursache==Ursache.Aspekt) {
            return analyse.getPlanet1() + " - " + analyse.getPlanet2() + transitSign() + " " + analyse.getAspekt(); 
        }
        else if (ursache==Ursache.Haus0und3Grad) {
        	return analyse.getPlanet1() + " im " + analyse.getHaus() + ". Haus"; 
        }
        else if (ursache==Ursache.Haus0Grad) {
            return analyse.getPlanet1() + " im " + analyse.getHaus() + ". Haus (0 Grad Regel)"; 
        }
        else if (ursache==Ursache.Haus3Grad) {
            return analyse.getPlanet1() + " im " + analyse.getHaus() + ". Haus (" + this.dreiGradRegelOffset + " Grad Regel)"; 
        }
        else if (ursache==Ursache.P2Haus0und3Grad) {
        	return analyse.getPlanet2() + transitSign() + " im " + analyse.getHaus() + ". Haus"; 
        }
        else if (ursache==Ursache.P2Haus0Grad) {
            return analyse.getPlanet2() + transitSign() + " im " + analyse.getHaus() + ". Haus (0 Grad Regel)"; 
        }
        else if (ursache==Ursache.P2Haus3Grad) {
            return analyse.getPlanet2() + transitSign() + " im " + analyse.getHaus() + ". Haus (" + this.dreiGradRegelOffset + " Grad Regel)"; 
        }
        else if (ursache==Ursache.Tkz) {
        	return analyse.getPlanet1() + " im Tierkreiszeichen " + analyse.getTkz1();
        }
        else if (ursache==Ursache.DoubleTkz) {
            return analyse.getPlanet1() + " im Tierkreiszeichen " + analyse.getTkz1() + " und " + analyse.getPlanet2() + transitSign() + " im Tierkreiszeichen " + analyse.getTkz2();
        }
        else if (ursache==Ursache.TkzHaus) {
        	return "Haus " + analyse.getHaus() + " im Tierkreiszeichen " + analyse.getTkz1();
        }
        else {
            // Each current Ursache constant has its own branch, so only a null ursache reaches
            // this empty result.
            return "";
        }
    }
    
    public String transitSign() {
        // Resolves the horoscope from the name stored in the analysis on every call; the marker
        // text itself comes from Horoskop.
        return Horoskop.fromString(analyse.getHoroskop()).getTransitSign();
    }
}
