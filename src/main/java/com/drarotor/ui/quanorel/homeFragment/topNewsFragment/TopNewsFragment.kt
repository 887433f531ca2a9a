/*
 * Concrete fragment that adds nothing and inherits everything from BaseTopNewsFragment.
 */
package com.drarotor.ui.quanorel.homeFragment.topNewsFragment

class TopNewsFragment : BaseTopNewsFragment(){

}
