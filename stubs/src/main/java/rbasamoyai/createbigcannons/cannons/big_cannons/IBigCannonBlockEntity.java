// Stand-in for Create Big Cannons: a big cannon part's block entity.
package rbasamoyai.createbigcannons.cannons.big_cannons;

import rbasamoyai.createbigcannons.cannons.CannonBehavior;

public interface IBigCannonBlockEntity {
    CannonBehavior cannonBehavior();
}
