/*
 * Computes an Aspektarium from one or two sets of Astrodaten, treating the ten planets and the
 * four axes AC, DC, MC and IC as fourteen objects. Each run builds an object list for each data
 * set. For every ordered pair it takes the angle difference of their absolute longitudes and tests
 * it against each aspect type that is enabled in the Controlpanel, using an orb averaged from both
 * objects' OrbisCache entries. A later matching type overwrites an earlier one in the same cell.
 * For inter-aspects, the second chart's axes are cleared unless a second AC/MC is enabled.
 */
package de.alvozo.common.calculation;

import de.alvozo.client.gui.util.Resources;
import de.alvozo.client.paint.Controlpanel;
import de.alvozo.common.astrologie.AspektTyp;
import de.alvozo.common.astrologie.AspektariumPlanet;
import de.alvozo.common.astrologie.HousesInfo;
import de.alvozo.common.astrologie.PlanetInfo;
import de.alvozo.common.astrologie.Tkz;
import de.alvozo.common.core.Constants;
import de.alvozo.common.core.Trigo;
import de.alvozo.common.core.Util;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class calculates astrological aspects from planet configuration.
 */
public class AspektariumCalculator 
{
    private static Log log = LogFactory.getLog(AspektariumCalculator.class);

    // Number of planets
    public static final int anzPlaneten = 10;

    /**
     * The four axes take indices 10 to 13 after the planets, so every list and matrix built here
     * has 14 entries.
     */
    public static final int maxObjekte = anzPlaneten + 4;
    
    /**
     * The axes follow the planets in the order AC, DC, MC, IC.
     */
    public static int ID_AC = anzPlaneten;
    public static int ID_DC = anzPlaneten+1;
    public static int ID_MC = anzPlaneten+2;
    public static int ID_IC = anzPlaneten+3;

    Horoskop horoskop; 
    Controlpanel controlpanel;

    public AspektariumCalculator(Horoskop horoskop, Controlpanel controlpanel) { 
        this.horoskop = horoskop;
    	this.controlpanel = controlpanel;
        
    }
     
    /**
     * Builds the 14 objects for one chart. Planets take their absolute and relative longitude,
     * direction, sign and houses from the data. DC and IC are AC and MC plus 180 degrees, passed
     * through Trigo.grad. The axes use the same house for both house arguments.
     */
    private AspektariumPlanet[] initializeAspektariumPlanetListe (Astrodaten myAstrodaten, double offset) 
    {
        HousesInfo hi = myAstrodaten.housesInfo;
        AspektariumPlanet[] aspektariumPlanetListe = new AspektariumPlanet[maxObjekte];
        
        double acRel = hi.getAc();
        double mcRel = hi.getMc();
        double dcRel = Trigo.grad(acRel + 180d);
        double icRel = Trigo.grad(mcRel + 180d);
        
        double acAbs = hi.getAcAbs();
        double mcAbs = hi.getMcAbs();
        double dcAbs = Trigo.grad(acAbs + 180d);
        double icAbs = Trigo.grad(mcAbs + 180d);
        
        RadixHelper rp = new RadixHelper(myAstrodaten);
        
        for (int i=0; i<anzPlaneten; i++) {
        	int tkzId = this.getTkz(myAstrodaten, i);
        	// The second argument, 0 or 3, selects the plain or the three-degree house rule; both
        	// results are kept so that later analyses can use either.
        	int hausNr = rp.getIntLastHausByPlanet(Constants.planeten[i], 0);
        	int hausNr3Grad = rp.getIntLastHausByPlanet(Constants.planeten[i], 3);
        		           
            aspektariumPlanetListe[i] = new AspektariumPlanet(i, Constants.planeten[i], PlanetInfo.getPlanetIcon(i), offset, myAstrodaten.getPlanetAbs(i), myAstrodaten.getPlanet(i), myAstrodaten.isReversDirection(i), Tkz.name[tkzId], Tkz.icon[tkzId], hausNr, hausNr3Grad);
        }
        
        
        
        // Constants.planeten is indexed with the axis ids 10 to 13 here, so that array must be
        // longer than the ten planets.
        int haus = rp.getIntLastHausByPlanet(Constants.planeten[ID_AC], 0);
                
        aspektariumPlanetListe[ID_AC] = new AspektariumPlanet(ID_AC, "AC", Resources.ICON.PLANET_AC, offset, acAbs, acRel, false, Tkz.name[getTkz(myAstrodaten, ID_AC)], Tkz.icon[getTkz(myAstrodaten, ID_AC)], haus, haus);
        
        haus = rp.getIntLastHausByPlanet(Constants.planeten[ID_DC], 0);
        
        aspektariumPlanetListe[ID_DC] = new AspektariumPlanet(ID_DC, "DC", Resources.ICON.PLANET_DC, offset, dcAbs, dcRel, false, Tkz.name[getTkz(myAstrodaten, ID_DC)], Tkz.icon[getTkz(myAstrodaten, ID_DC)], haus, haus);    
        
        haus = rp.getIntLastHausByPlanet(Constants.planeten[ID_MC], 0);
                
        aspektariumPlanetListe[ID_MC] = new AspektariumPlanet(ID_MC, "MC", Resources.ICON.PLANET_MC, offset, mcAbs, mcRel, false, Tkz.name[getTkz(myAstrodaten, ID_MC)], Tkz.icon[getTkz(myAstrodaten, ID_MC)], haus, haus);         
        
        haus = rp.getIntLastHausByPlanet(Constants.planeten[ID_IC], 0);
        
        aspektariumPlanetListe[ID_IC] = new AspektariumPlanet(ID_IC, "IC", Resources.ICON.PLANET_IC, offset, icAbs, icRel, false, Tkz.name[getTkz(myAstrodaten, ID_IC)], Tkz.icon[getTkz(myAstrodaten, ID_IC)], haus, haus);   
        
        
        log.debug("AC (rel)=" + Trigo.grad(hi.getAc()));
        log.debug("AC (abs)" + Trigo.grad(hi.getAcAbs()));
        log.debug("MC (rel)" + Trigo.grad(hi.getMc()));
        log.debug("MC (abs)" + Trigo.grad(hi.getMcAbs()));
        
        return aspektariumPlanetListe;
    }
    
    /**
     * Berechnet aus den Planeten-Ephemeriden eine Liste von Aspekten.
     */
    public Aspektarium berechneAspekte(Astrodaten astrodaten) {  
        // For a single chart, both sides are the same data with no offset and the normal orb
        // cache; inter is false, so the axes keep their aspects.
        return berechneAspekteWorker(astrodaten, astrodaten, 0, controlpanel.getOrbisCache(), false);
    }

    /**
     * Only the second data set receives offsetSatz2, and the orbs come from the separate inter
     * cache.
     */
    public Aspektarium berechneInterAspekte(Astrodaten astrodaten1, Astrodaten astrodaten2, double offsetSatz2) {  
        return berechneAspekteWorker(astrodaten1, astrodaten2, offsetSatz2, controlpanel.getInterOrbisCache(), true);
    }
    
    private Aspektarium berechneAspekteWorker(Astrodaten astrodaten1, Astrodaten astrodaten2, double offsetSatz2, OrbisCache oc, boolean inter ) {  
        Aspektarium aspektarium = new Aspektarium(maxObjekte);
        AspektariumPlanet[] planetenListe1 = initializeAspektariumPlanetListe(astrodaten1, 0.0);
        AspektariumPlanet[] planetenListe2 = initializeAspektariumPlanetListe(astrodaten2, offsetSatz2);
        aspektarium.setPlanetListe(planetenListe1);
        aspektarium.setInterPlanetListe(planetenListe2);

        // Berechne nun fuer jedes Paar (i, j) der Objekte die absolute Winkel-Differenz
        for (int i = 0; i < maxObjekte; i++) {
            for (int j = 0; j < maxObjekte; j++) {
                
                // Each cell is reset to empty first, so a pair that matches no enabled type
                // reports no aspect. The deviation is not reset here.
                aspektarium.setAspekt(i, j, AspektTyp.empty);

                double alphaDiff = Trigo.alphaDiff(planetenListe1[i].winkelAbs, planetenListe2[j].winkelAbs);
                
                 if ((i == ID_AC && j == 7) ){
                	
                	 	log.debug("i=" + i + ", j=" + j + " --> diff=" + alphaDiff);
                		
                	 	log.debug("rel: i-Winkel = " + aspektarium.getPlanet(i).winkel + ", j" + "Winkel = " + aspektarium.getPlanet(j).winkel);
                	 	
                	 	log.debug("abs:i-Winkel = " + aspektarium.getPlanet(i).winkelAbs + ", j" + "Winkel = " + aspektarium.getPlanet(j).winkelAbs);
                }

                // The order matters: each match overwrites the aspect and its deviation, so where
                // orbs overlap, the last matching type in this sequence wins, with opposition
                // last.
                berechneAspekteWorker(aspektarium, i, j, alphaDiff, AspektTyp.konjunktion, controlpanel.isKonjunktion(), oc);
                berechneAspekteWorker(aspektarium, i, j, alphaDiff, AspektTyp.sextil, controlpanel.isSextil(), oc);
                berechneAspekteWorker(aspektarium, i, j, alphaDiff, AspektTyp.quadrat, controlpanel.isQuadrat(), oc);
                berechneAspekteWorker(aspektarium, i, j, alphaDiff, AspektTyp.trigon, controlpanel.isTrigon(), oc);
                berechneAspekteWorker(aspektarium, i, j, alphaDiff, AspektTyp.opposition, controlpanel.isOpposition(), oc);
                
                
                // For inter-aspects, the columns for the second chart's AC, MC, IC and DC are
                // blanked and their deviation set to 0 when Util.equals matches j, unless the
                // horoscope or the control panel enables a second AC/MC.
                if (inter && !horoskop.zweiterAcMc && !controlpanel.isZweiterAcMc() && Util.equals(j, new int[] { ID_AC, ID_MC, ID_IC, ID_DC })){
                	aspektarium.setAspekt(i, j, AspektTyp.empty);
                	aspektarium.setAbweichung(i, j, 0.0);
                }
                
            }            
        }
        
        return aspektarium;
    }

    
    /**
     * Returns at once for a disabled type, leaving the cell untouched. Otherwise the orb is the
     * average of the two objects' cache values for this horoscope and aspect type.
     */
    private void berechneAspekteWorker(Aspektarium aspektarium, int i, int j, double alphaDiff, AspektTyp aspektTyp, boolean useIt, OrbisCache myOrbisCache) {

        if (!useIt)
            return;
        
        // average orbis
        int toleranz1 = myOrbisCache.getValue(horoskop.ordinal(), aspektTyp.ordinal(), i);
        int toleranz2 = myOrbisCache.getValue(horoskop.ordinal(), aspektTyp.ordinal(), j);
        int toleranz = Util.average(toleranz1, toleranz2);

        //Merke Winkel in array!
        aspektarium.setWinkel(i, j, alphaDiff);
        
        // The range test uses the signed difference, but the deviation uses its absolute value.
        // With an exact angle of 90, a difference of 93 stores 3 and 87 stores -3, so a negative
        // value means tighter than exact.
        if (isInRange(alphaDiff, aspektTyp.winkelbeziehung, toleranz)) {
            //Abweichung vom genauen Aspekt wird gespeichert
            double abweichung = Math.abs(alphaDiff) - aspektTyp.winkelbeziehung;
                        
            //Aspekt inkl abweichung
            //in aspektarray abspeichern...
            aspektarium.setAbweichung(i, j, abweichung);
            aspektarium.setAspekt(i, j, aspektTyp);

        }
    }
    
    /**
     * Liegt alphaDiff im Bereich der durch Mittelpunkt und Toleranz gegeben ist?
     */
    private boolean isInRange(double alphaDiff, double alpha, int toleranz) {

        
        // Both bounds are inclusive: alpha 90 with toleranz 6 accepts 84 through 96.
        if (alphaDiff <= alpha+toleranz && alphaDiff >= alpha-toleranz) {
            return true;
        }
        else {
            return false;
        }
    }
    
    
    /**
     * Finds the sign index 0 to 11 for an object in a frame where AC sits at 180 and DC at 0.
     * Planets are transferred relative to the ascendant longitude and sign boundaries are shifted
     * by the same offset, while MC and IC take the absolute MC. Returns -1 when no sign range
     * contains the position.
     */
    private int getTkz(Astrodaten myAstrodaten, int planetId) {
    	HousesInfo housesInfo = myAstrodaten.housesInfo;
    	// aufsteigender Punkt
    	double ac = 180;
    	// absteigender Punkt
    	double dc = 0;
    	
    	double mc = Trigo.grad(housesInfo.getMcAbs());
    	double ic = Trigo.grad(mc + 180d);
    	
    	
    	double gradPlanet = 0;
    	
    	// The axis ids: AC and DC take fixed frame positions and IC lies opposite MC.
    	// Planets are mapped into the same frame relative to the ascendant.
    	if(planetId == ID_AC) {
    		gradPlanet = ac;
    	}
    	else if(planetId == ID_DC) {
    		gradPlanet = dc;
    	}
    	else if(planetId == ID_MC) {
    		gradPlanet = mc;
    	}
    	else if(planetId == ID_IC) {
    		gradPlanet = ic;
    	}
    	else {
    		double asc = myAstrodaten.housesInfo.getAc();
    		gradPlanet = Trigo.grad(myAstrodaten.planet[planetId].getTransferedLongitude(asc));
    	}

    	// The boundaries are shifted by -(AC + 180), so each sign's range lands in the same
    	// ascendant-based frame as gradPlanet.
    	double offset = -(myAstrodaten.housesInfo.getAc() + 180d );
    	
    	for(int i=0;i<12;i++){
    		String kuerzel = Tkz.name[i];
    		
    		// start and end degree of each TKZ
    		double von 	= Trigo.grad(offset + Tkz.getGrad(kuerzel));
    		double bis 	= Trigo.grad(offset + Tkz.getGradNext(kuerzel));
    		
    		// Both ends are inclusive, so a position exactly on a boundary goes to the sign
    		// checked first in loop order.
    		if(von <= bis){
    			if (gradPlanet >= von && gradPlanet <= bis){
    				return i;
    			}
    		}
    		else
    		{
    			// the sign range wraps around 360 degrees
    			if(gradPlanet >= von || gradPlanet <= bis){
    				return i;
    			}
    		}
    	}
    	return -1;  
	}
}
