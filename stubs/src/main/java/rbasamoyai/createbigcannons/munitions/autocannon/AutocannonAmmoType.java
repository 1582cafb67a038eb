// Stand-in for Create Big Cannons: which guns an autocannon round fits.
package rbasamoyai.createbigcannons.munitions.autocannon;

public enum AutocannonAmmoType { AUTOCANNON }
