/*
 * Declares an empty class with no properties or behaviour.
 */
package com.drarotor.ui.articledetailview.articledetailsv2

class EmptyModelB
