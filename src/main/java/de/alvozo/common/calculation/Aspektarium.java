/*
 * Stores the result of an aspect calculation as square matrices indexed by object number: aspect
 * type, angle, deviation from the exact aspect, and transit start and end times. It also keeps two
 * planet lists, one for rows and one for the other side. The calculator fills the matrices cell by
 * cell through the setters and assigns the lists, and asString then walks the matrices to build a
 * tab-separated report. The planet lists must be set before asString runs, because the constructor
 * leaves their entries null.
 */
package de.alvozo.common.calculation;

import de.alvozo.client.paint.GrafikSymbole;
import de.alvozo.common.astrologie.AspektTyp;
import de.alvozo.common.astrologie.AspektariumPlanet;
import de.alvozo.common.core.Converter;
import de.alvozo.common.core.Formatter;

import java.util.Date;

public class Aspektarium
{
    /**
     * Row and column count used by asString; the constructor allocates every matrix and both
     * planet arrays with this length, while the setters may later replace them with arrays of any
     * size.
     */
    int size;
    AspektariumPlanet[] planetListe;
    AspektariumPlanet[] interPlanetListe;
    
    // Array mit Aspekttypen. null oder empty == kein Aspekt
    private AspektTyp[][] aspektArray;
    
    // Array mit Winkelbeziehungen, in Grad
    private Double[][] winkelArray;
    
    // Array mit Abweichungen zum Aspekt, in Grad
    private Double[][] abweichungArray;
    
    // Array with beginning of transits
    private Date[][] transitVonArray;
    
    // Array with end of transits
    private Date[][] transitBisArray;

    /**
     * All matrix cells start null, which asString treats as no aspect.
     */
    public Aspektarium(int size) {
        this.size = size;
        planetListe = new AspektariumPlanet[size];
        interPlanetListe = new AspektariumPlanet[size];
        aspektArray = new AspektTyp[size][size];
        winkelArray = new Double[size][size];
        abweichungArray = new Double[size][size];
        transitVonArray = new Date[size][size];
        transitBisArray = new Date[size][size];
    }

    @Override
    public String toString() {
        return asString(true, false);
    }

    /**
     * With interAspekte true, every ordered pair (i, j) is listed; with false, only j < i is
     * listed, so each pair of a single chart appears once. Rows or columns whose planet number is
     * DC or IC are skipped in both modes. Column names also come from planetListe.
     */
    public String asString(boolean interAspekte, boolean withSymbol) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < size; i++) {
            for (int j = 0; j < size; j++) {
                // DC and IC are left out
                if ((interAspekte || j < i) &&
                    planetListe[i].nr != AspektariumCalculator.ID_DC && planetListe[i].nr != AspektariumCalculator.ID_IC &&
                    planetListe[j].nr != AspektariumCalculator.ID_DC && planetListe[j].nr != AspektariumCalculator.ID_IC) {
                    // A cell counts only if it holds a real aspect; both null and AspektTyp.empty
                    // mean none.
                    if (aspektArray[i][j] != null && aspektArray[i][j] != AspektTyp.empty) {
                        if (withSymbol) {
                            sb.append(GrafikSymbole.getPlanet(i));
                            sb.append("\t");
                        }
                        sb.append(planetListe[i].name);
                        sb.append("\t");
                        sb.append("-");
                        sb.append("\t");
                        if (withSymbol) {
                            sb.append(GrafikSymbole.getPlanet(j) + " ");
                            sb.append("\t");
                        }
                        sb.append(planetListe[j].name);
                        sb.append("\t");
                        sb.append("=");
                        sb.append("\t");
                        if (withSymbol) {
                            sb.append(GrafikSymbole.getAspekt(aspektArray[i][j]));
                            sb.append("\t");
                        }
                        sb.append(aspektArray[i][j].langname);
                        sb.append("\t");
                        sb.append("( " + Formatter.reportNumber(winkelArray[i][j]) + " °)");
                        sb.append("\t");
                        // The times are appended only when both the start and the end exist for
                        // this cell. The arrays themselves can be null after the setters have been
                        // used.
                        if (transitVonArray != null && transitVonArray[i][j] != null && transitBisArray != null && transitBisArray[i][j] != null) {
                            sb.append(Converter.datetimeToHHmmString(transitVonArray[i][j], null));
                            sb.append(" - ");
                            sb.append(Converter.datetimeToHHmmString(transitBisArray[i][j], null));
                        }
                        sb.append("\n");
                    }
                }
            }
        }
        return sb.toString();
    }
    
    public void setAspekt(int i, int j, AspektTyp aspekt) {
        aspektArray[i][j] = aspekt;
    }

    public void setWinkel(int i, int j, Double winkel) {
        winkelArray[i][j] = winkel;
    }

    public void setAbweichung(int i, int j, Double abweichung) {
        abweichungArray[i][j] = abweichung;
    }

    public AspektariumPlanet getPlanet(int i) {
        return planetListe[i];
    }

    public AspektariumPlanet getInterPlanet(int i) {
        return interPlanetListe[i];
    }

    public AspektTyp getAspekt(int i, int j) {
        return aspektArray[i][j];
    }

    /**
     * Unboxes the stored Double, so reading a cell that was never written throws
     * NullPointerException instead of returning 0.
     */
    public double getWinkel(int i, int j) {
        return winkelArray[i][j];
    }

    public double getAbweichung(int i, int j) {
        return abweichungArray[i][j];
    }
    
    public AspektariumPlanet[] getPlanetListe() {
        return planetListe;
    }
    public void setPlanetListe(AspektariumPlanet[] planetListe) {
        this.planetListe = planetListe;
    }
    public int getSize() {
        return size;
    }
    
    /**
     * The getters return the live arrays, so a caller that writes into them changes this object
     * directly.
     */
    public AspektTyp[][] getAspektArray() {
        return aspektArray;
    }
    
    public Double[][] getWinkelArray() {
        return winkelArray;
    }
    
    public Double[][] getAbweichungArray() {
        return abweichungArray;
    }

    public AspektariumPlanet[] getInterPlanetListe() {
        return interPlanetListe;
    }
    public void setInterPlanetListe(AspektariumPlanet[] interPlanetListe) {
        this.interPlanetListe = interPlanetListe;
    }

    public Date[][] getTransitVonArray() {
        return transitVonArray;
    }

    public Date[][] getTransitBisArray() {
        return transitBisArray;
    }

    public void setTransitVonArray(Date[][] transitVonArray) {
        this.transitVonArray = transitVonArray;
    }

    public void setTransitBisArray(Date[][] transitBisArray) {
        this.transitBisArray = transitBisArray;
    }

    public void setWinkelArray(Double[][] winkelArray) {
        this.winkelArray = winkelArray;
    }

    public void setAbweichungArray(Double[][] abweichungArray) {
        this.abweichungArray = abweichungArray;
    }

    
}
