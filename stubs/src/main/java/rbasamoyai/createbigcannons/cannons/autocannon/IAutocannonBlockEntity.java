// Stand-in for Create Big Cannons: an autocannon part's block entity.
package rbasamoyai.createbigcannons.cannons.autocannon;

import rbasamoyai.createbigcannons.cannons.CannonBehavior;

public interface IAutocannonBlockEntity {
    CannonBehavior cannonBehavior();
}
