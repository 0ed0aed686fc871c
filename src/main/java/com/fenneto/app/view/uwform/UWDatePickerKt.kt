package com.fenneto.app.view.uwform
